/*
 * setResult is called before finish(), so a caller that started AttentionActivity for a result
 * gets RESULT_OK with no data Intent.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.view.View;

/**
 * Confirm handler that returns RESULT_OK and closes the screen.
 */
final class AttentionConfirmListener implements View.OnClickListener {
    final AttentionActivity activity;

    AttentionConfirmListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
