/*
 * Frame handler for a two-part wobble: each frame slides the view's right matrix by stepSize,
 * forward until angle reaches view.gap and back to 0, while the left matrix rotates about a pivot
 * during part of each slide. Every handleMessage reschedules itself, 30 ms later normally and 3 s
 * later after every second slide, so one scheduleNext call starts a loop that runs until its
 * messages are removed.
 */
package ixlalia.zhangzhuan.view;

import android.os.Handler;
import android.os.Message;

final class RedpacketAnimator extends Handler {
	final RedpacketView view;
	int steps = 0;
	int angle = 0;
	int stepSize = 3;
	int cycles = 0;
	int centerX = 0;
	int centerY = 0;
	boolean restartPending = true;
	boolean reversing = false;
	boolean clockwise = true;
	boolean rotating = false;
	boolean stopPending = true;

    /**
     * The rotation pivot is the left bitmap's centre, offset by gap on both axes.
     */
    public RedpacketAnimator(RedpacketView view, int gap) {
	    this.view = view;
		this.centerX = this.view.leftBitmap.getWidth() / 2 + gap;
		this.centerY = this.view.leftBitmap.getHeight() / 2 + gap;
    }

    /** Drops any pending frame and schedules the next one after the given delay. */
    public final void scheduleNext(long time) {
        this.removeMessages(0);
        this.sendMessageDelayed(this.obtainMessage(0), time);
    }

    @Override
    public final void handleMessage(Message m) {
		if (this.reversing) {
			this.steps--;
			this.angle -= this.stepSize;
			// A slide ends when angle returns to 0; the forward check needs angle to equal gap
			// exactly, so with steps of 3 a gap of 12 reverses after 4 frames.
			if (this.angle == 0) {
				this.cycles++;
				this.restartPending = true;
				this.reversing = false;
			}
			this.view.rightMatrix.postTranslate(-this.stepSize, 0);
		} else {
			this.steps++;
			this.angle += this.stepSize;
			if (this.angle == this.view.gap)
				this.reversing = true;
			this.view.rightMatrix.postTranslate(this.stepSize, 0);
		}

		// The step counter sets rotation turning points: step 3 flips direction while rotating,
		// step 4 starts rotation going forward clockwise and stops it coming back clockwise, step
		// 7 flips direction but skips one flip after a stop.
		switch (this.steps) {
		case 3:
			if (this.rotating)
				this.clockwise = !this.clockwise;
			break;
		
		case 4:
			if (!this.reversing && this.clockwise)
				this.rotating = true;
			if (this.reversing && this.clockwise) {
				this.rotating = false;
				this.stopPending = true;
			}
			break;
		
		case 7:
			if (!this.rotating)
				break;
			if (!this.reversing && this.clockwise) {
				this.clockwise = !this.clockwise;
				break;
			}
			if (this.reversing && !this.clockwise) {
				if (this.stopPending) {
					this.stopPending = false;
					break;
				} else {
					this.clockwise = !this.clockwise;
				}			
			}
			break;
		}
		if (this.rotating) {
			if (this.clockwise)
				this.view.leftMatrix.postRotate(this.stepSize, this.centerX, this.centerY);
			else
				this.view.leftMatrix.postRotate(-this.stepSize, this.centerX, this.centerY);
		}
		this.view.invalidate();

        // restartPending is set at each slide's end, so the 3 s pause happens once, right after
        // the second slide, then cycles counts from 0 again.
        if (this.cycles == 2 && this.restartPending) {
			this.cycles = 0;
            this.restartPending = false;
			this.scheduleNext(3000);
        } else {
			this.scheduleNext(30);
        }
    }
}
