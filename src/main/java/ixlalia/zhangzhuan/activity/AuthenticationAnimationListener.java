/*
 * Tracks an animation on AuthenticationActivity by setting the activity's panelLocked flag to true
 * when the animation starts. When it ends, the flag is cleared and the photo mask is hidden.
 * Repeats change nothing.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.view.animation.Animation;

final class AuthenticationAnimationListener implements Animation.AnimationListener {
    final AuthenticationActivity activity;

    AuthenticationAnimationListener(AuthenticationActivity authenticationActivity) {
        this.activity = authenticationActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.panelLocked = false;
        this.activity.photoMask.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.activity.panelLocked = true;
    }
}
