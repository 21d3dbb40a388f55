/*
 * Click handler that only dismisses the send activity's balance dialog.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class RedpacketSendCancelListener implements View.OnClickListener {
  final RedpacketSendActivity activity;

  RedpacketSendCancelListener(RedpacketSendActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    activity.balanceDialog.dismiss();
  }
}
