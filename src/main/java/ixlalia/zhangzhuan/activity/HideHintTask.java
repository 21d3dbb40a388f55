/*
 * Runs on the Timer's thread, so it posts HideHintRunnable to the UI thread to hide photoView.
 */
package ixlalia.zhangzhuan.activity;

import java.util.TimerTask;

final class HideHintTask extends TimerTask {
	final BuyResultHandler parent;

	HideHintTask(BuyResultHandler parent) {
		this.parent = parent;
	}

	public final void run() {
		this.parent.requestThread.activity.runOnUiThread(new HideHintRunnable(this));
	}
}
