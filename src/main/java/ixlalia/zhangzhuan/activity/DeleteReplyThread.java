/*
 * Deletes one reply by its message id on a worker thread and posts the outcome to
 * DeleteReplyResultRunnable. contentId is carried only so the result can find the group, and
 * messageId is passed on as the runnable's categoryId.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class DeleteReplyThread extends Thread {
	final CircleActivity activity;
	private final long contentId, messageId;
	
	DeleteReplyThread(CircleActivity activity, long messageId, long contentId) {
		this.activity = activity;
		this.messageId = messageId;
		this.contentId = contentId;
	}
	
	@Override
	public final void run() {
		MessageInfo response = ApiClient.request("message_delete.php?", "message_id", messageId);
		activity.runOnUiThread(new DeleteReplyResultRunnable(this, response, contentId, messageId));
	}
}
