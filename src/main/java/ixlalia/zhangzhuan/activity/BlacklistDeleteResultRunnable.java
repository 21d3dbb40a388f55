/*
 * Runs on the UI thread with the delete-from-blacklist response and reports it. A null response
 * shows a string resource toast, status 2 starts a LoginTask without a callback, and any other
 * status toasts the response title.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class BlacklistDeleteResultRunnable implements Runnable {
    final BlacklistDeleteThread parent;
    private final MessageInfo response;

    BlacklistDeleteResultRunnable(BlacklistDeleteThread parent, MessageInfo response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        // Does nothing once the activity is finishing or its loading dialog is null.
        if (!parent.activity.isFinishing() && parent.activity.loadingDialog != null) {
            if (parent.activity.loadingDialog.isShowing()) {
                parent.activity.loadingDialog.dismiss();
            }
            if (response == null) {
                Toast.makeText(parent.activity, parent.activity
                                .getString(2131296261),
                        Toast.LENGTH_SHORT).show();
            } else if (response.getCount() == 2) {
                new LoginTask(null,
                        parent.activity,
                        0, true, false)
                        .execute();
            } else {
                // On status 0 the page offset resets to 0 and the list reloads with request code
                // 58, before the title toast.
                if (response.getCount() == 0) {
                    parent.activity.page = 0;
                    parent.activity
                            .loadPage(58);
                }
                Toast.makeText(parent.activity, response.getTitle(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
