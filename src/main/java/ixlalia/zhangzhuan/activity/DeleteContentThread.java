/*
 * Requests deletion of the current circle by its timestamp on a worker thread, then posts the
 * reply to DeleteContentResultRunnable.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class DeleteContentThread extends Thread {

    final CircleDetailActivity activity;

    DeleteContentThread(CircleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The circle timestamp is sent as "content_id".
        MessageInfo result = ApiClient.request("message_delete.php?",
                "content_id", Long.valueOf(activity.circle.getTimestamp()));
        activity.runOnUiThread(new DeleteContentResultRunnable(this, result));
    }
}
