/*
 * On the UI thread, reports a failed sort-type request, then passes the items and keyword to the
 * filter activity.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;

final class FilterLoadUpdater implements Runnable {
    final FilterLoadThread loadThread;
    private final String keyword;
    private final List resultItems;
    private final MessageInfo result;

    FilterLoadUpdater(FilterLoadThread loadThread, MessageInfo result, List resultItems, String keyword) {
        this.loadThread = loadThread;
        this.result = result;
        this.resultItems = resultItems;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        // A null response toasts a string resource and a count of 1 toasts the response title.
        // Other non-zero counts show no message.
        if (result == null) {
            Toast.makeText(loadThread.activity, loadThread.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
        } else if (result.getCount() == 1) {
            Toast.makeText(loadThread.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
        }
        // showTypes is always called, with null items on any failure, so it must accept null along
        // with the keyword.
        loadThread.activity.showTypes(resultItems, keyword);
    }
}
