/*
 * Closes the shared inviteDialog, then asks CircleDetailActivity to delete the whole circle.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DeleteCircleConfirmListener implements View.OnClickListener {

    final CircleDetailActivity activity;

    DeleteCircleConfirmListener(CircleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.inviteDialog.dismiss();
        CircleDetailActivity.deleteCircle(activity);
    }
}
