/*
 * Sends the typed comment to votechat.php on a background thread, using the activity's intent
 * action as the vote id. It then posts the reply to the UI thread in SendChatRunnable.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class SendChatThread extends Thread {
		/** activity */
		final VoteDetailActivity activity;
		private final String content;

		SendChatThread(VoteDetailActivity activity, String content) {
			super();
			this.activity = activity;
			this.content = content;
		}

		@Override
		public final void run() {
			MessageInfo result = ApiClient.request("votechat.php", "id", activity.getIntent().getAction(), "content", content);
			activity.runOnUiThread(new SendChatRunnable(this, result));
		}
	}
