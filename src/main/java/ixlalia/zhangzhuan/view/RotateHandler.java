/*
 * Spins the view: each message rotates its matrix 6 degrees about the view centre, redraws and
 * schedules the next in 40 ms until view.released is set, giving a full turn every 60 frames, or
 * 2.4 s.
 */
package ixlalia.zhangzhuan.view;

import android.os.Handler;
import android.os.Message;

final class RotateHandler extends Handler {
	final RotateView view;
	
	RotateHandler(RotateView view) {
		this.view = view;
	}

	/** Drops any pending frame and schedules the next rotation step. */
	public final void scheduleRotate() {
		this.removeMessages(0);
		this.sendMessageDelayed(this.obtainMessage(0), 40);
	}

	@Override
	public final void handleMessage(Message m) {
		if (!this.view.released) {
			this.view.matrix.postRotate(6f, this.view.viewWidth / 2, this.view.viewHeight / 2);
			this.view.invalidate();
			scheduleRotate();
		}
	}
}
