/*
 * Opens RechargeActivity from the balance dialog, then dismisses that dialog. The dialog closes
 * only after the new activity has been started, within the same click.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

final class PresentRechargeClickListener implements View.OnClickListener {
    final PresentActivity activity;

    PresentRechargeClickListener(PresentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, RechargeActivity.class);
        this.activity.startActivity(intent);
        this.activity.balanceDialog.dismiss();
    }
}
