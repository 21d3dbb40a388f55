/*
 * Redraws the detail's remaining time. Once the amount drops below zero, it stops the shared timer
 * and refreshes the detail screen.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.TextView;

import ixlalia.zhangzhuan.util.MediaUtils;

final class CountDownUiUpdater implements Runnable {
	final BidDetailActivity activity;
	TextView timerView;

	public CountDownUiUpdater(BidDetailActivity bidDetailActivity,
			TextView timerView) {
		activity = bidDetailActivity;
		this.timerView = timerView;
	}

	@Override
	public final void run() {
		timerView.setText(MediaUtils.formatRemainingTime(activity.detail
				.getAmount()));
		// Zero is still displayed; the stop happens at the first negative value.
		if (activity.detail.getAmount() < 0) {
			activity.timer.cancel();
			activity.timer = null;
			BidDetailActivity.onResultChanged(activity);
		}
	}
}
