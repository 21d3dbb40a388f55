/*
 * Applies the ranking load on the UI thread unless the activity is finishing. It hides the
 * spinner, shows the list, then branches on the status. A null result or status 1 shows a toast,
 * status 2 starts a LoginTask, and any other status passes the users to
 * RedpacketRankActivity.showRank.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class RankResultRunnable implements Runnable {
    final RankLoadThread loader;
    private final MessageInfo result;
    private final String title;
    private final List items;

    RankResultRunnable(RankLoadThread loader, MessageInfo result, String title, List items) {
        this.loader = loader;
        this.result = result;
        this.title = title;
        this.items = items;
    }

    @Override
    public final void run() {
        if (!this.loader.activity.isFinishing()) {
            this.loader.activity.findViewById(R.id.grid_loading).setVisibility(View.GONE);
            this.loader.activity.listView.setVisibility(View.VISIBLE);
            if (this.result == null) {
                Toast.makeText(this.loader.activity, this.loader.activity.getString(R.string.toast_friends_network_error), Toast.LENGTH_SHORT).show();
            } else if (this.result.getCount() == 2) {
                new LoginTask(null, this.loader.activity, -1, true, false).execute(new String[0]);
            } else if (this.result.getCount() == 1) {
                Toast.makeText(this.loader.activity, this.result.getTitle(), Toast.LENGTH_SHORT).show();
            } else {
                // Reached for status 0 and any other status without its own branch; items can be
                // null if parsing failed.
                RedpacketRankActivity.showRank(this.loader.activity, this.items);
            }
        }
    }
}
