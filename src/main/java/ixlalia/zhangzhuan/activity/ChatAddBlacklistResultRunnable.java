/*
 * Handles the add-to-blacklist response on the UI thread. It dismisses the loading dialog and
 * toasts a string resource when the response is null. On status 2 it logs in again with type 7, so
 * the callback reloads messages.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class ChatAddBlacklistResultRunnable implements Runnable {
    final ChatAddBlacklistThread parent;
    private final MessageInfo response;

    ChatAddBlacklistResultRunnable(ChatAddBlacklistThread parent, MessageInfo response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        if (!parent.activity.isFinishing()) {
            if (parent.activity.loadingDialog.isShowing()) {
                parent.activity.loadingDialog.dismiss();
            }
            if (response == null) {
                Toast.makeText(parent.activity, parent.activity
                                .getString(2131296261),
                        Toast.LENGTH_SHORT).show();
            } else if (response.getCount() == 2) {
                new LoginTask(new ChatAddBlacklistRetryCallback(this),
                        parent.activity,
                        7, true, false)
                        .execute();
            } else {
                // Other statuses toast the server title; status 0 also reloads the chat messages
                // first.
                if (response.getCount() == 0) {
                    parent.activity.reloadMessages();
                }
                Toast.makeText(parent.activity, response.getTitle(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
