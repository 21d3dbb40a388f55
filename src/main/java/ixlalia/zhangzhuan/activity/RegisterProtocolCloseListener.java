/*
 * Click handler that closes the registration protocol screen by finishing its activity.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class RegisterProtocolCloseListener implements View.OnClickListener {
  final RegisterProtocolActivity activity;

  RegisterProtocolCloseListener(RegisterProtocolActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.finish();
  }
}
