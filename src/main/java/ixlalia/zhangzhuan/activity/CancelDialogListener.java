/*
 * Closes the circle detail screen's inviteDialog when clicked, leaving everything else on the
 * screen as it was.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {

    final CircleDetailActivity activity;

    CancelDialogListener(CircleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.inviteDialog.dismiss();
    }
}
