package ixlalia.zhangzhuan.activity;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Sizes both photo views to a 400:249 aspect ratio based on the front photo's measured width.
 */
final class AuthenticationLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final AuthenticationActivity activity;

    AuthenticationLayoutListener(AuthenticationActivity authenticationActivity) {
        this.activity = authenticationActivity;
    }

    @Override
    public final boolean onPreDraw() {
        // Height = width / 400 * 249. For example, width 800 gives height 498. Both photos use
        // this value.
        int imageHeight = (int) ((((double) this.activity.frontPhoto.getMeasuredWidth()) / 400.0d) * 249.0d);
        LinearLayout.LayoutParams frontParams = (LinearLayout.LayoutParams) this.activity.frontPhoto.getLayoutParams();
        // Setting the params asks for a new layout, whose pre-draw comes back here: only a changed height is set.
        if (frontParams.height == imageHeight) {
            return true;
        }
        frontParams.height = imageHeight;
        this.activity.frontPhoto.setLayoutParams(frontParams);
        LinearLayout.LayoutParams backParams = (LinearLayout.LayoutParams) this.activity.backPhoto.getLayoutParams();
        backParams.height = imageHeight;
        this.activity.backPhoto.setLayoutParams(backParams);
        // Returning true lets the frame draw. The listener stays registered, so the height is
        // recalculated on every pre-draw (a new width, e.g. after rotation, gives a new height).
        return true;
    }
}
