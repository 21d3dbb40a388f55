/*
 * Applies a detail load on the UI thread: hides the loading indicator, reveals the list, reacts to
 * the status code and then passes the fields to RedpacketDetailActivity.showDetail. A null result
 * shows a network error toast, status 2 starts a LoginTask and status 1 toasts the server's
 * message.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class DetailResultRunnable implements Runnable {
    final DetailLoadThread loader;
    private final MessageInfo result;
    private final String title;
    private final String content;
    private final List items;
    private final String photo;
    private final String name;

    DetailResultRunnable(DetailLoadThread loader, MessageInfo result, String name, String photo, String title, String content, List items) {
        this.loader = loader;
        this.result = result;
        this.name = name;
        this.photo = photo;
        this.title = title;
        this.content = content;
        this.items = items;
    }

    @Override
    public final void run() {
        // A finishing activity gets no updates at all, not even the change to the loading
        // indicator.
        if (!this.loader.activity.isFinishing()) {
            this.loader.activity.findViewById(R.id.grid_loading).setVisibility(View.GONE);
            this.loader.activity.listView.setVisibility(View.VISIBLE);
            if (this.result == null) {
                Toast.makeText(this.loader.activity, this.loader.activity.getString(R.string.toast_friends_network_error), Toast.LENGTH_SHORT).show();
            } else if (this.result.getCount() == 2) {
                new LoginTask(null, this.loader.activity, 58, true, false).execute(new String[0]);
            } else if (this.result.getCount() == 1) {
                Toast.makeText(this.loader.activity, this.result.getTitle(), Toast.LENGTH_SHORT).show();
            }
            // showDetail runs for every outcome, including failures, where the fields it receives
            // are null.
            RedpacketDetailActivity.showDetail(this.loader.activity, this.name, this.photo, this.title, this.content, this.items);
        }
    }
}
