/*
 * Sends the delete request for one group by its content id on a worker thread. It then posts the
 * response to DeleteMessageResultRunnable, where a null response is reported as no network.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class DeleteMessageThread extends Thread {
	final CircleActivity activity;
	private final long contentId;
	
	DeleteMessageThread(CircleActivity activity, long contentId) {
		this.activity = activity;
		this.contentId = contentId;
	}
	
	@Override
	public final void run() {
		MessageInfo response = ApiClient.request("message_delete.php?", "content_id", contentId);
		activity.runOnUiThread(new DeleteMessageResultRunnable(this, response, contentId));
	}
}
