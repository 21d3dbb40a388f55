/*
 * Fetches whoreadmy.php on a background thread and parses the content into a friend list when a
 * reply arrived. It then posts both to the UI thread in VisitorsLoadRunnable.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class VisitorsLoadThread extends Thread {
	/** activity */
	final VisitorsActivity activity;

	VisitorsLoadThread(VisitorsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		MessageInfo result = ApiClient.request("whoreadmy.php?");
		// A null reply leaves the list null. The runnable reads the list only on count 0.
		List visitors = result == null ? null : JsonParser.parseFriendList(result.getContent());
		activity.runOnUiThread(new VisitorsLoadRunnable(this, result, visitors));
	}
}
