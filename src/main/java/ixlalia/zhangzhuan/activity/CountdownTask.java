/*
 * Timer task that, on each tick, posts a CountdownTickRunnable to the activity's UI thread, where
 * the button text changes.
 */
package ixlalia.zhangzhuan.activity;

import java.util.TimerTask;

/**
 * 倒计时的线程任务
 * 
 * @name CountdownTask
 */
final class CountdownTask extends TimerTask {
	final SendSmsResultRunnable owner;

	CountdownTask(SendSmsResultRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.thread.activity.runOnUiThread(new CountdownTickRunnable(this));
	}
}
