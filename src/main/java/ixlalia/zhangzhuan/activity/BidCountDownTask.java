/*
 * Timer task that lowers the loaded detail's remaining amount by one on each run and posts a
 * redraw of it to the UI.
 */
package ixlalia.zhangzhuan.activity;

import java.util.TimerTask;

final class BidCountDownTask extends TimerTask {
	final BidDetailActivity activity;

	BidCountDownTask(BidDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs that come before the detail has loaded do nothing.
		if (activity.detail != null) {
			activity.detail.setAmount(activity.detail.getAmount() - 1);
			// Posting to the view keeps the text update on the UI thread.
			activity.mTime.post(activity.countUpdater);
		}
	}
}
