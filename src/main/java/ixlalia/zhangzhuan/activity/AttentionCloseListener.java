/*
 * Closes AttentionActivity: any click on the view this listener is attached to calls finish() on
 * the activity it holds.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class AttentionCloseListener implements View.OnClickListener {
    final AttentionActivity activity;

    AttentionCloseListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
