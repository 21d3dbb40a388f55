package ixlalia.zhangzhuan.activity;

import android.view.View;

final class OverlayClickListener implements View.OnClickListener {
	
	final ScrollStateListener parent;
	
	OverlayClickListener(ScrollStateListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// Removes the overlay added by ScrollStateListener, re-enables scrolling and the state
		// listener, and drops the reference to it.
		parent.activity.slidingMenu.removeView(parent.activity.popupView);
		parent.activity.slidingMenu.setTouchEnabled(true);
		parent.activity.slidingMenu.setStateListener(parent);
		parent.activity.popupView = null;
	}
}
