/*
 * Sends a like request for the shown circle, keyed by its timestamp, on a worker thread. It parses
 * the returned like list when the count is 0 and posts both to PraiseResultRunnable.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class PraiseThread extends Thread {
	final CircleDetailActivity activity;
	
	PraiseThread(CircleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		MessageInfo response = ApiClient.request("messagepraise.php?", "message_id", activity.circle.getTimestamp());
		String list = null;
		if (response != null && response.getCount() == 0) {
			list = JsonParser.parsePraiseList(response.getContent());
		}
		activity.runOnUiThread(new PraiseResultRunnable(this, response, list));
	}
}
