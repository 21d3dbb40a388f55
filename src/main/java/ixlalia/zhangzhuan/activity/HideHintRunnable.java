package ixlalia.zhangzhuan.activity;

import android.view.View;

final class HideHintRunnable implements Runnable {
	final HideHintTask parent;

	HideHintRunnable(HideHintTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		// Undoes the VISIBLE set on a successful buy.
		this.parent.parent.requestThread.activity.photoView.setVisibility(View.GONE);
	}
}
