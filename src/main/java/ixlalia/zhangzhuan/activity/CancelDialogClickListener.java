/*
 * Closes PresentActivity's balance dialog when the view it is attached to is tapped, with no other
 * effect.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final PresentActivity activity;

    CancelDialogClickListener(PresentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.balanceDialog.dismiss();
    }
}
