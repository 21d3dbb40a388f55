package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * isMenuLocked is true from the start to the end of the panel animation.
 */
final class PanelAnimationListener implements Animation.AnimationListener {
	
	/**
	 * Instantiates a new panel animation listener.
	 *
	 * @param activity the info detail activity
	 */
	PanelAnimationListener(InfoDetailActivity activity) {
		this.activity = activity;
	}

	/** The info detail activity. */
	final InfoDetailActivity activity;

	/* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
     */
    @Override
	public final void onAnimationEnd(Animation animation) {
    	// The menu is hidden only after the animation ends, so it stays visible while the
    	// animation plays.
    	this.activity.isMenuLocked = false;
        this.activity.menuView.setVisibility(View.GONE);
    }

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.activity.isMenuLocked = true;
	}

}
