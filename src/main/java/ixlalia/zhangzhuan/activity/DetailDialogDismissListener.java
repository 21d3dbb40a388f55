/*
 * Click listener that only dismisses MessageActivity's detailDialog; the message list and the
 * store stay unchanged.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DetailDialogDismissListener implements View.OnClickListener {
    final MessageActivity activity;

    DetailDialogDismissListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.detailDialog.dismiss();
    }
}
