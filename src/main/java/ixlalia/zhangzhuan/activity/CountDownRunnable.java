/*
 * Ticks once a second on the activity's handler, redrawing the time left until the action's end
 * time as days, hours, minutes and seconds. Once the end time has passed, it shows the completed
 * status and disables every option in the group instead of rescheduling.
 */
package ixlalia.zhangzhuan.activity;

import android.text.format.DateUtils;
import android.view.View;

import ixlalia.zhangzhuan.R;

/**
 * 倒计时计步器
 */
final class CountDownRunnable implements Runnable {
	final ActionCountDownActivity activity;

	CountDownRunnable(ActionCountDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		long end = activity.action.getEndTime();
		long current = System.currentTimeMillis();
		long remaining = end - current;
		// Past the end, the options lose their listener and their clickability, and no further
		// tick is posted.
		if (remaining < 0) {
			activity.flushOptionButton();
			activity.statusView.setText(R.string.action_status_count_completed);
			activity.optionGroup.setOnCheckedChangeListener(null);
			for (int index = 0; index < activity.optionGroup.getChildCount(); index++) {
				View option = activity.optionGroup.getChildAt(index);
				option.setClickable(false);
			}
		} else {
			// Clearing running stops the loop, because the next tick is never posted.
			if (activity.running) {
				// Each unit subtracts the larger ones. For example, 90061000 ms gives 1 day, 25 −
				// 24 = 1 hour, 1501 − 1440 − 60 = 1 minute, and 1 second.
				long days = remaining / DateUtils.DAY_IN_MILLIS;
				long hours = remaining / DateUtils.HOUR_IN_MILLIS - days * 24;
				long minutes = remaining / DateUtils.MINUTE_IN_MILLIS
						- days * 24 * 60 - hours * 60;
				long seconds = remaining / DateUtils.SECOND_IN_MILLIS - days
						* 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
				String status = activity
						.getResources()
						.getString(R.string.action_status_count, days, hours,
								minutes, seconds);
				activity.statusView.setText(status);
				activity.handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
			}
		}
	}
}
