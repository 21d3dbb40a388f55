/*
 * Timer task that counts ticks off the UI thread and posts PollTickTask to the UI on every fifth
 * tick. reset restarts the count, delaying the next post by five full ticks.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Context;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask {

	Context context;
	int count = 0;
	
	final MainActivity activity;
	
	public PollTimerTask(MainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	public final void reset() {
		count = 0;
	}

	@Override
	public final void run() {
		count++;
		if (count == 5) {
			count = 0;
			activity.runOnUiThread(new PollTickTask(this));
		}
	}
}
