package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * Asks for the peer's messages not delivered yet and always posts the result back, so the refresh
 * timer's pending flag gets cleared.
 */
final class ChatMessagesLoadThread extends Thread {
	final ChatActivity activity;
	private final String username;

	ChatMessagesLoadThread(ChatActivity activity, String username) {
		this.activity = activity;
		this.username = username;
	}

	@Override
	public final void run() {
		MessageInfo response = ApiClient.request("singlereg.inc.php?",
				"status", "5", "username", username);
		List items = null;
		if (response != null && response.getCount() == 0) {
			items = JsonParser.parseChatMessageList(response.getContent());
		}
		activity.runOnUiThread(new ChatMessagesLoadRunnable(activity, response, items, username));
	}
}
