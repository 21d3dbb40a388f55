/*
 * Requests the recommendation list off the UI thread, parses usernames only when the response
 * count is 0, and posts both the response and the list to RecommendResultTask.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * 加载推荐信息线程
 * 
 *
 */
final class RecommendLoadThread extends Thread {
	final RecommendActivity activity;
	RecommendLoadThread(RecommendActivity activity) {
		this.activity = activity;
	}

	public void run() {
		MessageInfo message = ApiClient.request("idrecommended.php?");

		List<String> list = null;
		if (message != null && message.getCount() == 0) {
			list = JsonParser.parseUsernameList(message.getContent());
		}

		activity.runOnUiThread(new RecommendResultTask(this, message, list));
	}
}
