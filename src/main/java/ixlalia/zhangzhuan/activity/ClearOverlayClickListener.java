/*
 * Dismisses the main activity's overlay on click, returning the sliding menu to its normal touch
 * state and leaving the rest of the cleanup to clearOverlayView.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ClearOverlayClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	ClearOverlayClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Removes overlayView, re-enables sliding-menu scrolling, then calls clearOverlayView.
		activity.slidingMenu.removeView(activity.overlayView);
		activity.slidingMenu.setTouchEnabled(true);
		MainActivity.clearOverlayView(activity);
	}
}
