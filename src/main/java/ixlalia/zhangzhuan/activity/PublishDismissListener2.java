package ixlalia.zhangzhuan.activity;

import android.view.View;

final class PublishDismissListener2 implements View.OnClickListener {

    final CirclePublishActivity activity;

    PublishDismissListener2(CirclePublishActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the exit dialog and stays on the publish screen.
        activity.exitDialog.dismiss();
    }
}
