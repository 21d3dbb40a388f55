/*
 * Sends the typed reply for the activity's red packet on a background thread, then hands the
 * server result and the same text to MessageSentRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class MessageSendThread extends Thread {
    final RedpacketDetailActivity activity;
    private final String message;

    MessageSendThread(RedpacketDetailActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // The result can be null, which MessageSentRunnable reports as a network error.
        MessageInfo request = ApiClient.request("stickred_message.php?", "id", Long.valueOf(this.activity.redPacketId), "message", this.message);
        this.activity.runOnUiThread(new MessageSentRunnable(this, request, this.message));
    }
}
