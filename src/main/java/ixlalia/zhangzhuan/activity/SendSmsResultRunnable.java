/*
 * Handles the SMS response on the UI thread and always dismisses the loading dialog first. A null
 * response shows the generic error and a nonzero count shows the title in a toast. A count of 0
 * switches FindPwdActivity to its second step and starts a countdown on sendCodeButton.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.Timer;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

/**
 * 发送短信结果接收线程
 * 
 * @name SendSmsResultRunnable
 */
final class SendSmsResultRunnable implements Runnable {
	final SendSmsThread thread;
	private final MessageInfo response;

	SendSmsResultRunnable(SendSmsThread thread, MessageInfo response) {
		this.thread = thread;
		this.response = response;
	}
	
	@Override
	public final void run() {
		thread.activity.loadingDialog.dismiss();
		if (response == null) {
			Toast.makeText(thread.activity, thread.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
		} else {
			if (response.getCount() == 0) {
				thread.activity.stepOne.setVisibility(View.GONE);
				thread.activity.stepTwo.setVisibility(View.VISIBLE);
				thread.activity.titleText.setText(thread.activity.getString(R.string.title_reset));

				thread.activity.sendCodeButton.setClickable(false);
				// A daemon timer, so it does not keep the process alive; it fires once at once and
				// then every 1000 ms.
				thread.activity.countdownTimer = new Timer(true);
				thread.activity.countdownTimer.schedule(new CountdownTask(this), 0, 1000);
			} else {
				Toast.makeText(thread.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
