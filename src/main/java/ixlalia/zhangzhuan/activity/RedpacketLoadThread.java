/*
 * Fetches one page of red-packet records starting at the given offset and parses them when the
 * response count is 0. It sets the activity's hasMore flag and posts the outcome, with the request
 * code, to RedpacketResultTask.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.model.BiddingRecord;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * 加载红包列表线程
 * 
 *
 */
final class RedpacketLoadThread extends Thread {
	final RedpacketActivity activity;
	private final int start;
	private final int requestCode;
	RedpacketLoadThread(RedpacketActivity activity, int start, int requestCode) {
		this.activity = activity;
		this.start = start;
		this.requestCode = requestCode;
	}

	public void run() {
		MessageInfo message = ApiClient.request("stickred_list.php?", 
				"start", start, "finish", activity.pageSize);

		List<BiddingRecord> list = null;
		if (message != null && message.getCount() == 0) {
			list = JsonParser.parseQuantityItemList(message.getContent());
		}
		// hasMore is true only for a full page. With a pageSize of 10, 10 records allow another
		// page, while 9 records or a failure stop paging.
		if(list != null && list.size() == activity.pageSize) {
			activity.hasMore = true;
		} else {
			activity.hasMore = false;
		}

		activity.runOnUiThread(new RedpacketResultTask(this, requestCode, message, list, start));
	}
}
