/*
 * Finishes the circle message screen when clicked.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final CircleMsgActivity activity;

    CloseClickListener(CircleMsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
