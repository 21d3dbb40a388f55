/*
 * Background thread that requests "sms.php?" with the phoneEdit text as username and
 * "backpassword" set to "1", then posts the response to SendSmsResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

/** 发送短信线程 */
final class SendSmsThread extends Thread {
	/** 找回密码的Activity对象 */
	final FindPwdActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            找回密码的AcTivity对象
	 */
	SendSmsThread(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final MessageInfo response = ApiClient.request("sms.php?", "username", activity.phoneEdit.getText().toString(), "backpassword", "1");
		activity.runOnUiThread(new SendSmsResultRunnable(this, response));
	}
}
