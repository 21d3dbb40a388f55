/*
 * Background thread that sends a praise for one message id to messagepraise.php. It parses the
 * returned praise list on status 0, then posts the response, the id and the praises to
 * PostReplyResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class CirclePraiseThread extends Thread {
    final CircleActivity activity;
    private final long messageId;

    CirclePraiseThread(CircleActivity activity, long messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        MessageInfo response = ApiClient.request(
                "messagepraise.php?",
                "message_id", Long.valueOf(messageId));
        // praises stays null when the request fails or returns a non-zero status.
        String praises = null;
        if (response != null && response.getCount() == 0) {
            praises = JsonParser.parsePraiseList(response
                    .getContent());
        }
        activity.runOnUiThread(new PostReplyResultRunnable(this, response,
                messageId, praises));
    }
}
