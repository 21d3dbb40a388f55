/*
 * Applies a search page result on the UI thread. It ends a load-more if one was running, then
 * shows the list or an error toast, or starts a login.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class SearchLoadUpdater implements Runnable {
    final SearchLoadThread loadThread;
    private final List dataList;
    private final int start;
    private final MessageInfo result;

    SearchLoadUpdater(SearchLoadThread loadThread, int start, MessageInfo result, List dataList) {
        this.loadThread = loadThread;
        this.start = start;
        this.result = result;
        this.dataList = dataList;
    }

    @Override
    public final void run() {
        loadThread.activity.findViewById(2131099712).setVisibility(View.GONE);
        loadThread.activity.listView.setVisibility(View.VISIBLE);
        // Start 60 comes from SearchLoadMoreListener, so the list's loading state is reset and one
        // more view is hidden.
        if (start == 60) {
            loadThread.activity.listView.resetLoading();
            loadThread.activity.findViewById(2131099719).setVisibility(View.GONE);
        }
        if (result == null) {
            Toast.makeText(loadThread.activity, loadThread.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
        } else if (result.getCount() == 2) {
            // A count of 2 hands start to LoginTask. SearchRetryCallback reloads from offset 0
            // only when it receives status 58.
            new LoginTask(new SearchRetryCallback(this), loadThread.activity, start, true, false).execute(new String[0]);
        } else if (result.getCount() == 0) {
            loadThread.activity.showList(dataList);
        } else {
            Toast.makeText(loadThread.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
