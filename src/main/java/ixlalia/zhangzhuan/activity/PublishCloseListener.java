/*
 * Dialog button that dismisses the publish screen's dialog and then finishes the activity, leaving
 * the screen.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class PublishCloseListener implements View.OnClickListener {
    final BiddingPublishActivity activity;

    PublishCloseListener(BiddingPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
