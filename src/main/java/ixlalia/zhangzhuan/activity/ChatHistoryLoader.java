/*
 * Background thread that fetches ten chat messages with the peer from singlereg.inc.php, starting
 * at the activity's pageIndex. It parses the messages and the blacklist flag from the content,
 * then posts the result to ChatHistoryUpdater.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class ChatHistoryLoader extends Thread {
    final ChatActivity activity;

    ChatHistoryLoader(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessageInfo response = ApiClient.request("singlereg.inc.php?",
                "status", "4", "username", activity.peerUsername,
                "start", Integer.valueOf(activity.pageIndex),
                "finish", Integer.valueOf(10));
        List items = null;
        // isBlocked is written on this thread, and it keeps its old value when the request returns
        // null.
        if (response != null) {
            items = JsonParser.parseChatMessageList(response.getContent());
            activity.isBlocked = JsonParser.isBlacklisted(response.getContent());
        }
        activity.runOnUiThread(new ChatHistoryUpdater(this, response, items));
    }
}
