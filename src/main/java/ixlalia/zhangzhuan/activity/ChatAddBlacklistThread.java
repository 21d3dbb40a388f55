/*
 * Background thread that sends the chat peer's username to addblacklist.php through ApiClient. It
 * posts the response, possibly null, to ChatAddBlacklistResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class ChatAddBlacklistThread extends Thread {
    final ChatActivity activity;

    ChatAddBlacklistThread(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessageInfo response = ApiClient.request("addblacklist.php?",
                new Object[]{"username", activity.peerUsername});
        activity.runOnUiThread(new ChatAddBlacklistResultRunnable(this, response));
    }
}
