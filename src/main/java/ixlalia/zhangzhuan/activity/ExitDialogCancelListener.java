/*
 * Closes the publish screen's exit dialog and keeps the user on the screen.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ExitDialogCancelListener implements View.OnClickListener {

    final CirclePublishActivity activity;

    ExitDialogCancelListener(CirclePublishActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
