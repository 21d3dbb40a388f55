/*
 * Runs on the UI thread after ApplyManagerSelectThread's request. It dismisses the loading dialog
 * and then reports failure, starts a login, or marks the selected record and redraws the list.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.model.ChannelItem;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class ApplyManagerSelectResultRunnable implements Runnable {
    private final ChannelItem applyRecord;
    final ApplyManagerSelectThread task;
    private final MessageInfo response;

    ApplyManagerSelectResultRunnable(ApplyManagerSelectThread task, MessageInfo response, ChannelItem applyRecord) {
        this.task = task;
        this.response = response;
        this.applyRecord = applyRecord;
    }

    @Override
    public final void run() {
        // When the activity has no loading dialog, this returns before any toast or list update.
        if (this.task.activity.loadingDialog == null) {
            return;
        }
        if (this.task.activity.loadingDialog.isShowing()) {
            this.task.activity.loadingDialog.dismiss();
        }
        if (this.response == null) {
            Toast.makeText(this.task.activity, this.task.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
        } else if (this.response.getCount() == 2) {
            // A count of 2 starts a LoginTask with no callback and request code -1, so this
            // runnable sets up no retry of the selection.
            new LoginTask(null, this.task.activity, -1, true, false).execute(new String[0]);
        } else if (this.response.getCount() == 0) {
            // On success the record's count is set to 1 in place and the adapter redraws, so the
            // row shows the count-1 status and later clicks on it are ignored.
            this.applyRecord.setCount(1);
            this.task.activity.applyAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this.task.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
