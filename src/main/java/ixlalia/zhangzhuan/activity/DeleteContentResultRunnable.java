/*
 * Runs on the UI thread after the delete-circle request. On status 0 it closes the screen and
 * broadcasts a type 0 update carrying the circle timestamp. It always shows the server's title for
 * a non-null result.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class DeleteContentResultRunnable implements Runnable {

    private final MessageInfo result;
    final DeleteContentThread owner;

    DeleteContentResultRunnable(DeleteContentThread owner, MessageInfo result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // The result is dropped if the screen is closing or no loading dialog exists.
        if (!owner.activity.isFinishing() && owner.activity.loadingDialog != null) {
            if (owner.activity.loadingDialog.isShowing()) {
                owner.activity.loadingDialog.dismiss();
            }
            if (result == null) {
                Toast.makeText(owner.activity, owner.activity.getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (result.getCount() == 0) {
                    // finish() only asks for the screen to close, so the activity and its circle
                    // are still usable for the broadcast and toast that follow.
                    owner.activity.finish();
                    Intent intent = new Intent("ACTION_CIRCLE_UPDATE");
                    intent.putExtra("type", 0);
                    intent.putExtra("id", owner.activity.circle.getTimestamp());
                    owner.activity.sendBroadcast(intent);
                }
                Toast.makeText(owner.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
