/*
 * Tracks the publish animation on CirclePublishActivity: publishing is true from the animation's
 * start until its end, and at the end the mask view is also hidden.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 发布界面动画的监听器，动画进行时置标志位，结束时隐藏遮罩
 * 
 * @name CirclePublishAnimationListener
 */
final class CirclePublishAnimationListener implements Animation.AnimationListener {
	final CirclePublishActivity activity;

	CirclePublishAnimationListener(CirclePublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.publishing = false;
		activity.mask.setVisibility(View.GONE);
	}

	/**
	 * Repeats leave the publishing flag and the mask unchanged.
	 */
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.publishing = true;
	}
}
