package ixlalia.zhangzhuan.view;

import android.os.Handler;
import android.os.Message;

final class MarqueeHandler extends Handler {
	final MarqueeView owner;
	
	MarqueeHandler(MarqueeView owner) {
		this.owner = owner;
	}

	/** Drops any pending frame and schedules the next one. */
	public final void scheduleNext() {
		this.removeMessages(0);
		this.sendMessageDelayed(this.obtainMessage(0), 10);
	}

	@Override
	public final void handleMessage(Message message) {
		if (this.owner.listener != null && !this.owner.paused) {
			// Moves the text 1 px left every 10 ms until it is fully off the left edge, at textX
			// equal to -textWidth. refresh is then called and scrolling stops.
			if (this.owner.textX > -this.owner.textWidth) {
				this.owner.textX--;
				this.owner.invalidate();
				this.scheduleNext();
			} else {
				this.owner.listener.refresh();
			}
		}
	}
}
