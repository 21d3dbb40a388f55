/*
 * Background thread that sends the phoneEdit, passwordEdit and codeEdit text to
 * "backpassword.php?" under the names username, password and captcha. It then posts the response,
 * null included, to FindPwdResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

/**
 * 找到密码的线程
 * 
 * @name FindPwdThread
 */
final class FindPwdThread extends Thread {
	final FindPwdActivity activity;

	FindPwdThread(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final MessageInfo response = ApiClient.request("backpassword.php?", "username", activity.phoneEdit.getText().toString(), "password", activity.passwordEdit.getText().toString(), "captcha", activity.codeEdit.getText().toString());
		activity.runOnUiThread(new FindPwdResultRunnable(this, response));
	}
}
