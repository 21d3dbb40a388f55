package ixlalia.zhangzhuan.view;

import android.os.Handler;
import android.os.Message;

final class MarqueeImageHandler extends Handler {
	final MarqueeImageView owner;
	
	MarqueeImageHandler(MarqueeImageView view) {
		this.owner = view;
	}

	/** Drops any pending frame and schedules the next one after the given delay. */
	public final void scheduleNext(long time) {
		this.removeMessages(0);
		this.sendMessageDelayed(this.obtainMessage(0), time);
	}

	@Override
	public final void handleMessage(Message message) {
		// No listener or a paused view ends the loop, because no next frame is posted.
		if (this.owner.listener == null || this.owner.paused)
			return;

		this.owner.position++;
		this.owner.offsetX -= this.owner.scale;
		// Each frame moves offsetX left by scale. At frame 200 it snaps back to 0 and waits 4 s,
		// then runs every 10 ms until frame 401, which calls refresh.
		if (this.owner.position == 200) {
			this.owner.offsetX = 0;
			this.owner.invalidate();
			this.owner.scheduleScroll(4000); // back at the start, pause before
											// scrolling on
		} else if (this.owner.position < 401) {
			this.owner.invalidate();
			this.owner.scheduleScroll(10);
		} else {
			this.owner.listener.refresh();
		}
	}
}
