/*
 * Applies a message list response on the UI thread. It reveals the list, then shows the messages
 * or an error toast, or starts a login and refetch.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class MessageLoadUpdater implements Runnable {
    final MessageLoadThread loadThread;
    private final List messages;
    private final MessageInfo response;

    MessageLoadUpdater(MessageLoadThread loadThread, MessageInfo response, List messages) {
        this.loadThread = loadThread;
        this.response = response;
        this.messages = messages;
    }

    @Override
    public final void run() {
        // A finishing activity is left untouched.
        if (!loadThread.activity.isFinishing()) {
            loadThread.activity.findViewById(2131099712).setVisibility(View.GONE);
            loadThread.activity.listView.setVisibility(View.VISIBLE);
            if (response == null) {
                Toast.makeText(loadThread.activity, loadThread.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
            } else if (response.getCount() == 2) {
                // A count of 2 runs LoginTask with MessageRetryCallback, which calls fetchMessages
                // again after a successful login.
                new LoginTask(new MessageRetryCallback(this), loadThread.activity, 58, true, false).execute(new String[0]);
            } else if (response.getCount() == 0) {
                MessageActivity.showMessages(loadThread.activity, messages);
            } else {
                // Any count other than 0 and 2 toasts the server's title.
                Toast.makeText(loadThread.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
