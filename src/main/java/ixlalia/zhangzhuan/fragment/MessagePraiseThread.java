/*
 * Sends a praise request for one message id to messagepraise.php off the main thread. On status 0
 * it parses the returned praise list into a string. It then hands the result, the id and that
 * string to MessagePraiseCallback on the UI thread.
 */
package ixlalia.zhangzhuan.fragment;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class MessagePraiseThread extends Thread {
    private final long messageId;
    final CircleFragment host;

    MessagePraiseThread(CircleFragment circleFragment, long messageId) {
        this.host = circleFragment;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        MessageInfo result = ApiClient.request("messagepraise.php?", "message_id", Long.valueOf(messageId));
        // Stays null on failure; the callback reads it only on status 0.
        String value = null;
        if (result != null && result.getCount() == 0) {
            value = JsonParser.parsePraiseList(result.getContent());
        }
        host.mainActivity.runOnUiThread(new MessagePraiseCallback(this, result, messageId, value));
    }
}
