/*
 * UI-thread step posted by PollTimerTask that removes the floating view, but only while both
 * windowManager and timer are still set.
 */
package ixlalia.zhangzhuan.activity;

final class PollTickTask implements Runnable {

	final PollTimerTask timerTask;
	
	PollTickTask(PollTimerTask timerTask) {
		this.timerTask = timerTask;
	}
	
	@Override
	public final void run() {
		if (timerTask.activity.windowManager != null && timerTask.activity.timer != null)
			timerTask.activity.removeFloatView();
	}
}
