/*
 * UI-thread step of a blacklist page load. It hides the loading prompt and shows the list, and for
 * a load-more request (code 60) it also resets the list's loading state and hides the footer. It
 * then reports the response and passes the parsed records, possibly null, to the activity's
 * showList.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class BlacklistPageUpdater implements Runnable {
    final BlacklistPageLoader parent;
    private final int requestCode;
    private final MessageInfo response;
    private final List items;

    BlacklistPageUpdater(BlacklistPageLoader parent, int requestCode,
                         MessageInfo response, List items) {
        this.parent = parent;
        this.requestCode = requestCode;
        this.response = response;
        this.items = items;
    }

    @Override
    public final void run() {
        // Skips all view work once the activity is finishing.
        if (!parent.activity.isFinishing()) {
            parent.activity.findViewById(
                    R.id.loading_prompt).setVisibility(View.GONE);
            parent.activity.listView.setVisibility(View.VISIBLE);
            if (requestCode == 60) {
                parent.activity.listView.resetLoading();
                parent.activity.findViewById(
                        R.id.loading_more)
                        .setVisibility(View.GONE);
            }
            // A null response shows a network toast, and status 1 toasts the server title. Status
            // 2 starts a LoginTask of type 58 whose callback reloads with this request code.
            // Status 0 adds no message.
            if (response == null) {
                Toast.makeText(parent.activity, parent.activity
                        .getString(R.string.network_unavailable),
                        Toast.LENGTH_SHORT).show();
            } else if (response.getCount() == 2) {
                new LoginTask(new BlacklistPageRetryCallback(this,
                        requestCode),
                        parent.activity,
                        58, true, false)
                        .execute();
            } else if (response.getCount() == 1) {
                Toast.makeText(parent.activity, response.getTitle(),
                        Toast.LENGTH_SHORT).show();
            }
            // Reached for every response kind, so a failed load still calls showList, with null
            // items.
            parent.activity.showList(items);
        }
    }
}
