/*
 * Sends the post-delete request with the post id as content_id away from the UI thread, then
 * passes the result, which may be null, to DeleteCircleCallback through runOnUiThread.
 */
package ixlalia.zhangzhuan.fragment;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class DeleteCircleThread extends Thread {
	final CircleFragment owner;
	private final long circleId;

	DeleteCircleThread(CircleFragment fragment, long id) {
		owner = fragment;
		circleId = id;
	}

	@Override
	public void run() {
		MessageInfo result = ApiClient.request("message_delete.php?",
				"content_id", Long.valueOf(this.circleId));
		this.owner.mainActivity
				.runOnUiThread(new DeleteCircleCallback(this, result, circleId));
	}
}
