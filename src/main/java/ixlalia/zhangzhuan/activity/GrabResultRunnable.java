package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

/**
 * Runs on the UI thread with the result of a grab request for one packet. Unless the screen is
 * destroyed, the loading dialog is dismissed first, whatever the outcome.
 */
final class GrabResultRunnable implements Runnable {
    private final MessageInfo result;
    final RedpacketDetailThread activity;
    private final long packetId;

    GrabResultRunnable(RedpacketDetailThread thread, MessageInfo messageInfo, long id) {
        this.activity = thread;
        this.result = messageInfo;
        this.packetId = id;
    }

    @Override
    public final void run() {
        if (this.activity.activity.adapter == null) {
            return;
        }
        this.activity.activity.loadingDialog.dismiss();
        if (this.result == null) {
            Toast.makeText(this.activity.activity, this.activity.activity.getString(R.string.toast_friends_network_error), Toast.LENGTH_SHORT).show();
        } else if (this.result.getCount() == 0) {
            Intent intent = new Intent(this.activity.activity, RedpacketDetailActivity.class);
            intent.putExtra("id", this.packetId);
            this.activity.activity.startActivityForResult(intent, 2);
            this.activity.activity.adapter.updateStatus(this.packetId, 2);
        } else {
            Toast.makeText(this.activity.activity, this.result.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
