package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

/**
 * Deletes the whole circle on a worker thread. The result, null on network failure, goes to the UI
 * thread.
 */
final class DeleteContentThread extends Thread {

    final CircleDetailActivity activity;

    DeleteContentThread(CircleDetailActivity circledetailactivity) {
        super();
        this.activity = circledetailactivity;
    }

    @Override
    public final void run() {
        MessageInfo messageinfo = ApiClient.request("message_delete.php?",
                "content_id", Long.valueOf(activity.circle.getTimestamp()));
        activity.runOnUiThread(new DeleteContentResultRunnable(this, messageinfo));
    }
}
