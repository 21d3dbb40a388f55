/*
 * Handles the bidding publish response on the UI thread after dismissing the loading dialog. A
 * null response toasts a network failure. Otherwise the server title is toasted, after the screen
 * finishes with RESULT_OK on status 0 or a LoginTask that resubmits starts on status 2.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class PublishResultRunnable implements Runnable {
    final AddBiddingThread parent;
    private final MessageInfo response;

    PublishResultRunnable(AddBiddingThread parent, MessageInfo response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        // Nothing is touched once the activity is finishing or destroyed.
        if (!parent.activity.isFinishing() && parent.activity.loadingDialog != null) {
            if (parent.activity.loadingDialog.isShowing()) {
                parent.activity.loadingDialog.dismiss();
            }
            if (response == null) {
                Toast.makeText(parent.activity, parent.activity
                        .getString(R.string.network_unavailable),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (response.getCount() == 0) {
                    // Status 0 clears the image view's tag and returns RESULT_OK to the caller
                    // before finishing.
                    parent.activity.imageView.setTag(null);
                    parent.activity.setResult(Activity.RESULT_OK);
                    parent.activity.finish();
                } else if (response.getCount() == 2) {
                    // Status 2 logs in again with type -1, and the callback calls submit on
                    // success. Other non-zero statuses only toast.
                    new LoginTask(new PublishRetryCallback(this),
                            parent.activity,
                            -1, true, true)
                            .execute();
                }
                Toast.makeText(parent.activity, response.getTitle(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
