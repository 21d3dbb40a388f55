/*
 * Sets MainActivity.locked while the panel animation runs and hides the bottom bar when it ends,
 * so the bar disappears only after the animation finishes.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimationListener2 implements Animation.AnimationListener {

	final MainActivity activity;
	
	PanelAnimationListener2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.locked = true;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.locked = false;
		activity.bottomBar.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}
}
