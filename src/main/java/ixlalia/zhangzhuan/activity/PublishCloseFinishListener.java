/*
 * Closes the publish screen's exit dialog and then finishes the screen.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class PublishCloseFinishListener implements View.OnClickListener {

    final CirclePublishActivity activity;

    PublishCloseFinishListener(CirclePublishActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
