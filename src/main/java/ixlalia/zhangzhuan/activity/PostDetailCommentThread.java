/*
 * Posts comment text for the detail screen's message on a worker thread. It parses the new
 * comment's id when the count is 0 and otherwise keeps -1. It then posts the outcome to
 * PostDetailCommentResultRunnable, which receives that id as its categoryId.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class PostDetailCommentThread extends Thread {
	final CircleDetailActivity activity;
	private final long messageFid;
	private final String content, name, username;
	
	PostDetailCommentThread(CircleDetailActivity activity, long messageFid, String content, String name, String username) {
		this.activity = activity;
		this.messageFid = messageFid;
		this.content = content;
		this.name = name;
		this.username = username;
	}
	
	@Override
	public final void run() {
		MessageInfo response = ApiClient.request("messageadd.php?", "message_fid", messageFid, "content", content);		
		long messageId = -1;
		if (response != null && response.getCount() == 0) {
			messageId = JsonParser.parseListLong(response.getContent());
		}
		activity.runOnUiThread(new PostDetailCommentResultRunnable(this, response, messageId, name, username, content));
	}
}
