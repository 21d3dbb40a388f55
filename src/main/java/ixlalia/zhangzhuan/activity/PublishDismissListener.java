/*
 * Dialog button that only dismisses the publish screen's dialog, keeping the user on the screen.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class PublishDismissListener implements View.OnClickListener {
    final BiddingPublishActivity activity;

    PublishDismissListener(BiddingPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
    }
}
