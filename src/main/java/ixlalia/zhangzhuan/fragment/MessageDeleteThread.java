/*
 * Sends a delete request for one message id to message_delete.php off the main thread. It then
 * posts the result, which may be null, to MessageDeleteCallback on the UI thread together with the
 * author id.
 */
package ixlalia.zhangzhuan.fragment;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class MessageDeleteThread extends Thread {
    private final long messageId;
    private final long authorId;
    final CircleFragment host;

    MessageDeleteThread(CircleFragment circleFragment, long messageId, long authorId) {
        this.host = circleFragment;
        this.messageId = messageId;
        this.authorId = authorId;
    }

    @Override
    public final void run() {
        MessageInfo result = ApiClient.request("message_delete.php?", "message_id", Long.valueOf(messageId));
        host.mainActivity.runOnUiThread(new MessageDeleteCallback(this, result, authorId, messageId));
    }
}
