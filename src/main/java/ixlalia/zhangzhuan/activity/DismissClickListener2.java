package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final MessageActivity activity;

    DismissClickListener2(MessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the detail dialog; the selected message stays in place.
     */
    @Override
    public final void onClick(View view) {
        this.activity.detailDialog.dismiss();
    }
}
