/*
 * Tracks the popup animation on the publish screen. The animating flag is true while the animation
 * runs. When it ends, the overlay and the view stored in the overlay's tag are both hidden.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.view.animation.Animation;

final class PopupAnimationListener implements Animation.AnimationListener {
	final BiddingPublishActivity activity;

	PopupAnimationListener(BiddingPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.animating = false;
		activity.overlayView.setVisibility(View.GONE);
		// The overlay's tag, when set, must be a View.
		if (activity.overlayView.getTag() != null) {
			View view = (View) activity.overlayView.getTag();
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// 准备开始动画
		activity.animating = true;
	}
}
