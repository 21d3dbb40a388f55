/*
 * Background thread that requests an SMS code for the phone number and invite code typed in
 * RegisterActivity, then posts the response to RegisterSmsResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class RegisterSmsTask extends Thread {
  final RegisterActivity activity;

  RegisterSmsTask(RegisterActivity activity) {
    this.activity = activity;
  }

  public void run() {
    MessageInfo response = ApiClient.request("sms.php?", new Object[] {
        "username",
        activity.phoneEdit.getText().toString(),
        "recommended",
        activity.inviteCodeEdit.getText().toString()});
    activity.runOnUiThread(new RegisterSmsResultRunnable(this, response));
  }
}
