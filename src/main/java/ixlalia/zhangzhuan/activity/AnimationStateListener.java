/*
 * Tracks a UserInfoActivity animation through the shared isAnimating flag and, when the animation
 * ends, hides the action panel and any view stored as the panel's tag.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.view.animation.Animation;

final class AnimationStateListener implements Animation.AnimationListener {

	AnimationStateListener(final UserInfoActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		activity.isAnimating = false;
		activity.actionPanel.setVisibility(View.GONE);
		// The panel's tag may hold a second view to hide along with it, and a null tag skips that
		// step.
		if (activity.actionPanel.getTag() != null) {			
			((View) activity.actionPanel.getTag()).setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		activity.isAnimating = true;
	}
	
	final UserInfoActivity activity;

}
