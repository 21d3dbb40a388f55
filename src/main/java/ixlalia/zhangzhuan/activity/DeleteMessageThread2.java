package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

/**
 * Deletes one comment by id on a worker thread. The id is passed on so the UI step can find that
 * comment.
 */
final class DeleteMessageThread2 extends Thread {

    private final long messageId;

    final CircleDetailActivity activity;

    DeleteMessageThread2(CircleDetailActivity circledetailactivity, long l) {
        super();
        this.activity = circledetailactivity;
        this.messageId = l;
    }

    @Override
    public final void run() {
        MessageInfo messageinfo = ApiClient
                .request("message_delete.php?", "message_id", Long.valueOf(messageId));
        activity.runOnUiThread(new DeleteMessageResultRunnable2(this, messageinfo, messageId));
    }
}
