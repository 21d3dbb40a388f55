/*
 * Animates the info container's height in steps of 10 every 10 ms. It grows toward scrollState
 * while isExpanded is set and shrinks toward 0 otherwise.
 */
package ixlalia.zhangzhuan.activity;

import android.os.Handler;
import android.os.Message;

final class HeightAnimHandler extends Handler {

	final InfoDetailActivity activity;
	
	HeightAnimHandler(InfoDetailActivity activity) {
		this.activity = activity;
	}
	
	public final void scheduleUpdate() {
		// Dropping pending ticks first keeps a single animation loop even if scheduleUpdate is
		// called repeatedly.
		removeMessages(0);
		sendMessageDelayed(obtainMessage(0), 10);
	}

	@Override
	public final void handleMessage(Message msg) {
		boolean reschedule = false;
		if (activity.isExpanded) {
			activity.scrollOffset += 10;
			// The value is clamped so the height ends exactly at the target; e.g. offset 95 with
			// scrollState 100 becomes 100 and stops.
			if (activity.scrollOffset >= activity.scrollState) {
				activity.scrollOffset = activity.scrollState;
			} else {
				reschedule = true;
			}
		} else {
			activity.scrollOffset -= 10;
			if (activity.scrollOffset <= 0) {
				activity.scrollOffset = 0;
			} else {
				reschedule = true;
			}
		}
		activity.infoLayoutParams.height = activity.scrollOffset;
		activity.scrollContainer.setLayoutParams(activity.infoLayoutParams);
		// The next tick is scheduled only while the target has not been reached yet.
		if (reschedule)
			scheduleUpdate();
	}
}
