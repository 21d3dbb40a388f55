/*
 * Drives a pull-to-refresh header through idle, pulled and refreshing states by swapping a status
 * text and toggling a progress view and an arrow view. The arrow flips with a short rotation on
 * each idle or pulled change, and is hidden with its animation cleared while refreshing.
 */
package ixlalia.zhangzhuan.util;

import android.content.Context;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;
import mivarel.cjx.component.view.RefreshStateListener;

public final class ExpandController implements RefreshStateListener {

	View primaryView;
	View rotatingView;
	TextView statusText;
	Context context;

	public ExpandController(Context context, View progressView, View arrowView,
			TextView stateText) {

		this.context = context;
		this.primaryView = progressView;
		this.rotatingView = arrowView;
		this.statusText = stateText;
	}

	@Override
	public final void onIdle() {

		this.statusText.setText(this.context
				.getString(R.string.msg_pull_to_refresh));
		this.primaryView.setVisibility(View.GONE);
		this.rotatingView.setVisibility(View.VISIBLE);
		this.rotate(false);
	}

	@Override
	public final void onPulled() {

		this.statusText.setText(this.context
				.getString(R.string.msg_release_to_refresh));
		this.primaryView.setVisibility(View.GONE);
		this.rotatingView.setVisibility(View.VISIBLE);

		this.rotate(true);
	}

	@Override
	public final void onRefreshing() {

		this.statusText.setText(this.context
				.getString(R.string.msg_refreshing));
		this.primaryView.setVisibility(View.VISIBLE);
		this.rotatingView.clearAnimation();
		this.rotatingView.setVisibility(View.GONE);
	}

	/**
	 * Pulled turns the arrow from 0 to 180 degrees; idle turns it from 180 to 360, back to its
	 * start pose. The pivot is the view centre, e.g. 24, 24 for a 48 by 48 arrow, and fillAfter
	 * keeps the end angle once the 100 ms run ends.
	 */
	private void rotate(boolean isPulled) {

		float toDegrees = 180.0F;
		float fromDegrees = 180.0F;
		float pivotX = this.rotatingView.getWidth() / 2.0F;
		float pivotY = this.rotatingView.getHeight() / 2.0F;

		if (!isPulled) {
			toDegrees = 360.0F;
		} else {
			fromDegrees = 0.0F;
		}
		RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees,
				toDegrees, pivotX, pivotY);
		rotateAnimation.setDuration(100L);
		rotateAnimation.setFillAfter(true);
		this.rotatingView.startAnimation(rotateAnimation);
	}
}
