/*
 * Cancel button of the blacklist dialog: it dismisses the activity's dialog and does nothing else.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class BlacklistDialogCancelListener implements View.OnClickListener {
    final BlacklistActivity activity;

    BlacklistDialogCancelListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
    }
}
