/*
 * Requests one page of chat entries from votechatlist.php on a background thread. It sends the
 * activity's page as start, pageSize as finish and the intent action as id, then posts the parsed
 * card list to VoteChatLoadRunnable.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class VoteChatLoadThread extends  Thread {
		/** activity */
		final VoteDetailActivity activity;

		VoteChatLoadThread(VoteDetailActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void run() {
			MessageInfo result = ApiClient.request("votechatlist.php", "start",
					  activity.page, "finish", activity.pageSize, "id", activity.getIntent().getAction());
			List list = result == null ? null : JsonParser.parseCardList(result.getContent());
			activity.runOnUiThread(new VoteChatLoadRunnable(this, result, list));
		}
	}
