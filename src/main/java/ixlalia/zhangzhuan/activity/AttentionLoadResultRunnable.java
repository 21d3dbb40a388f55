/*
 * Runs on the UI thread with AttentionLoadThread's result. It swaps which of two views is visible,
 * then reports failure, starts a login that can retry the load, shows the contacts, or toasts the
 * server's message.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class AttentionLoadResultRunnable implements Runnable {
    final AttentionLoadThread task;
    private final MessageInfo response;
    private final int requestCode;
    private final List contacts;

    AttentionLoadResultRunnable(AttentionLoadThread task, MessageInfo response, int requestCode, List contacts) {
        this.task = task;
        this.response = response;
        this.requestCode = requestCode;
        this.contacts = contacts;
    }

    @Override
    public final void run() {
        // These two visibility changes happen on every path, failures included.
        this.task.activity.findViewById(2131099712).setVisibility(View.GONE);
        this.task.activity.findViewById(2131099730).setVisibility(View.VISIBLE);
        if (this.response == null) {
            Toast.makeText(this.task.activity, this.task.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
        } else if (this.response.getCount() == 2) {
            // A count of 2 starts a LoginTask with the thread's request code (58), and
            // AttentionRetryListener reloads the contacts once login succeeds.
            new LoginTask(new AttentionRetryListener(this), this.task.activity, this.requestCode, true, false).execute(new String[0]);
        } else if (this.response.getCount() == 0) {
            // A count of 0 shows the contacts that were already parsed and sorted; any other count
            // toasts the response title.
            this.task.activity.showContacts(this.contacts);
        } else {
            Toast.makeText(this.task.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
