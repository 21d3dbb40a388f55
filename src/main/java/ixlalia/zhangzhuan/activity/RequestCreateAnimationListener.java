/*
 * Tracks the time panel's closing animation. timePanelShown is true while the animation runs. At
 * its end the close view is hidden, together with any view stored in its tag.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.view.animation.Animation;

final class RequestCreateAnimationListener implements Animation.AnimationListener {
  final RequestCreateActivity activity;

  RequestCreateAnimationListener(RequestCreateActivity activity) {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation) {
    activity.timePanelShown = false;
    activity.timePanelClose.setVisibility(View.GONE);
    // The tag is optional, but when it is set it must be a View.
    if(activity.timePanelClose.getTag() != null) {
      ((View) activity.timePanelClose.getTag()).setVisibility(View.GONE);
    }
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {
    activity.timePanelShown = true;
  }
}
