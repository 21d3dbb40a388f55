/*
 * Runs on the UI thread with the outcome of ApplyManagerListThread's request. It hides one view,
 * shows the apply list, and then branches on the response: it reports failure, starts a login,
 * installs a new adapter, or shows the server's message.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class ApplyManagerListResultRunnable implements Runnable {
    final ApplyManagerListThread task;
    private final MessageInfo response;
    private final List applyRecords;

    ApplyManagerListResultRunnable(ApplyManagerListThread task, MessageInfo response, List applyRecords) {
        this.task = task;
        this.response = response;
        this.applyRecords = applyRecords;
    }

    @Override
    public final void run() {
        // This view is hidden and the list is shown on every path, failures included.
        this.task.activity.findViewById(2131099712).setVisibility(View.GONE);
        this.task.activity.applyList.setVisibility(View.VISIBLE);
        // A null response shows a fixed string resource as a short toast.
        if (this.response == null) {
            Toast.makeText(this.task.activity, this.task.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
        } else if (this.response.getCount() == 2) {
            new LoginTask(new ApplyManagerListRetryListener(this), this.task.activity, 58, true, false).execute(new String[0]);
        } else if (this.response.getCount() == 0) {
            this.task.activity.applyAdapter = new ApplyManagerAdapter(this.task.activity, this.applyRecords);
            this.task.activity.applyList.setAdapter(this.task.activity.applyAdapter);
        } else {
            Toast.makeText(this.task.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
