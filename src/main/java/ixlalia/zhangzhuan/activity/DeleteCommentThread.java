/*
 * Sends the delete request for one comment on a worker thread and hands the reply, or null, to
 * DeleteCommentResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class DeleteCommentThread extends Thread {

    private final long messageId;

    final CircleDetailActivity activity;

    DeleteCommentThread(CircleDetailActivity activity, long messageId) {
        super();
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        MessageInfo result = ApiClient
                .request("message_delete.php?", "message_id", Long.valueOf(messageId));
        // The message id is passed along again so the UI step can find the comment to remove.
        activity.runOnUiThread(new DeleteCommentResultRunnable(this, result, messageId));
    }
}
