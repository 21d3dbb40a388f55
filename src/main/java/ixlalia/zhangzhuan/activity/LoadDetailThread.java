/*
 * Loads one group's detail by the id extra on a worker thread. It parses the detail into
 * activity.circle when the count is 0, then posts CircleInfoUpdater to the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class LoadDetailThread extends Thread {
	final CircleDetailActivity activity;
	
	LoadDetailThread(CircleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// request server
		MessageInfo response = ApiClient.request("messagedetailed.php?", "id", activity.getIntent().getLongExtra("id", -1));
		
		// parse result
		if (response != null && response.getCount() == 0) {
			// The field is set before the post, so the updater runs after the parsed value is
			// stored. On failure, circle keeps whatever value it had.
			activity.circle = JsonParser.parseFeed(activity, null, response.getContent(), activity);
		}
		
		activity.runOnUiThread(new CircleInfoUpdater(this, response));
	}
}
