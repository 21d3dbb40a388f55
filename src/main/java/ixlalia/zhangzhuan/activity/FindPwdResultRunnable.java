/*
 * Reports the password-reset response on the UI thread: a null response shows the generic error, a
 * count of 0 closes FindPwdActivity, and any non-null response has its title shown in a toast.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

/**
 * 找到密码的结果接收线程
 * 
 * @name FindPwdResultRunnable
 */
final class FindPwdResultRunnable implements Runnable {
	final FindPwdThread thread;
	private final MessageInfo response;

	FindPwdResultRunnable(FindPwdThread thread, MessageInfo response) {
		this.thread = thread;
		this.response = response;
	}
	
	@Override
	public final void run() {
		// Acts only while the loading dialog is still showing; once the dialog has been dismissed,
		// the result is dropped.
		if (thread.activity.loadingDialog.isShowing()) {
			thread.activity.loadingDialog.dismiss();
			if (response == null) {
				Toast.makeText(thread.activity, thread.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
			} else {
				if (response.getCount() == 0) {
					thread.activity.finish();
				}
				Toast.makeText(thread.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
