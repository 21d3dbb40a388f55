/*
 * Sends the request for one red packet by id in the background and passes the response and the id
 * to a GrabResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

/**
 * 请求红包线程
 * 
 *
 */
final class RedpacketDetailThread extends Thread {
	final RedpacketActivity activity;
	private final long id;
	RedpacketDetailThread(RedpacketActivity activity, long id) {
		this.activity = activity;
		this.id = id;
	}

	public void run() {
		MessageInfo response = ApiClient.request("stickred_red.php?", "id", id);
		activity.runOnUiThread(new GrabResultRunnable(this, response, id));
	}
}
