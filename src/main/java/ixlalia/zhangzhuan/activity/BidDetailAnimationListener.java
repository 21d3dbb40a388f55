/*
 * Tracks an animation on BidDetailActivity by setting the activity's isHidden flag to true when
 * the animation starts. When it ends, the flag is cleared and the mask view is hidden. Repeats
 * change nothing.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.view.animation.Animation;

final class BidDetailAnimationListener implements Animation.AnimationListener {
    final BidDetailActivity activity;

    BidDetailAnimationListener(BidDetailActivity bidDetailActivity) {
        this.activity = bidDetailActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.isHidden = false;
        this.activity.mask.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.activity.isHidden = true;
    }
}
