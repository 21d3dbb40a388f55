/*
 * Forwards a click on the view it is attached to into the host fragment's sendComment.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final CircleFragment host;

    ActionClickListener(CircleFragment circleFragment) {
        this.host = circleFragment;
    }

    @Override
    public final void onClick(View view) {
        this.host.sendComment();
    }
}
