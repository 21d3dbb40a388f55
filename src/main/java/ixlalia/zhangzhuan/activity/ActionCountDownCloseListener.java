/*
 * Click handler that closes the countdown activity it was built with by calling finish on it.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ActionCountDownCloseListener implements View.OnClickListener {
    final ActionCountDownActivity activity;

    ActionCountDownCloseListener(ActionCountDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
