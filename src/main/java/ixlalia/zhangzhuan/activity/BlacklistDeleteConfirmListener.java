/*
 * Confirm button of the remove dialog: it dismisses the dialog, then reads the peer name stored as
 * the message view's tag and asks the activity to remove it.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class BlacklistDeleteConfirmListener implements View.OnClickListener {
    final BlacklistActivity activity;

    BlacklistDeleteConfirmListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
        String peerName = (String) activity.messageView.getTag();
        activity.removeFromBlacklist(peerName);
    }
}
