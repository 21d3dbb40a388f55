/*
 * On the UI thread, hides the owner's hint view, cancels its hide timer, resets the task's tick
 * and nulls both references on the owner.
 */
package ixlalia.zhangzhuan.view;

import android.view.View;

final class LetterHideRunnable implements Runnable {
	final LetterHideTask task;
	
	LetterHideRunnable(LetterHideTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.owner.hintView.setVisibility(View.GONE);
		this.task.owner.hideTimer.cancel();
		task.reset();
		this.task.owner.hideTimer = null;
		this.task.owner.hideTask = null;
	}
}
