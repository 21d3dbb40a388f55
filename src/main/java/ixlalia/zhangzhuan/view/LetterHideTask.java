/*
 * Timer task that counts its runs and, on every third, resets the count and posts
 * LetterHideRunnable to the UI thread of owner.context, which must be an Activity.
 */
package ixlalia.zhangzhuan.view;

import android.app.Activity;

import java.util.TimerTask;

final class LetterHideTask extends TimerTask {
	int tick = 0;
	final LetterListView owner;
	
	LetterHideTask(LetterListView owner) {
		this.owner = owner;
	}
	
	public final void reset() {
		this.tick = 0;
	}
	
	@Override
	public final void run() {
		this.tick++;
		if (this.tick == 3) {
			this.tick = 0;
			((Activity)this.owner.context).runOnUiThread(new LetterHideRunnable(this));
		}
	}
}
