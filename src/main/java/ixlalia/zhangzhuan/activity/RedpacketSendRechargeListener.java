/*
 * Click handler on the balance dialog that opens RechargeActivity and then dismisses the dialog.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

final class RedpacketSendRechargeListener implements View.OnClickListener {
  final RedpacketSendActivity activity;

  RedpacketSendRechargeListener(RedpacketSendActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    Intent intent = new Intent(activity, RechargeActivity.class);
    activity.startActivity(intent);
    // The dialog is dismissed right after starting recharge, so it is no longer showing when the
    // user comes back.
    activity.balanceDialog.dismiss();
  }
}
