/*
 * Background thread that sends the registration form through ApiClient and posts the response to
 * RegisterSubmitResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.Locale;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.PinyinConverter;

final class RegisterSubmitTask extends Thread {
  final RegisterActivity activity;

  RegisterSubmitTask(RegisterActivity activity) {
    this.activity = activity;
  }

  public void run() {
    // The name is turned into pinyin, and only its first letter, upper-cased with the China
    // locale, is sent: a pinyin result starting with "wang" sends "W".
    String name = activity.verifyCodeEdit.getText().toString();
    // fill pinyin initial
    String pinyinInitial = PinyinConverter.getInstance().toPinyin(name).substring(0, 1).toUpperCase(
        Locale.CHINA);
    // Every text field except name is trimmed, and status is always sent as "0".
    MessageInfo response = ApiClient.request("appreg.php?", new Object[] {
        "status", "0",
        "username", activity.phoneEdit.getText().toString().trim(),
        "password", activity.passwordEdit.getText().toString().trim(), "name",
        name, "captcha",
        activity.captchaEdit.getText().toString().trim(),
        "recommended",
        activity.inviteCodeEdit.getText().toString().trim(),
        "pinyin", pinyinInitial});
    activity.runOnUiThread(new RegisterSubmitResultRunnable(this, response));
  }
}
