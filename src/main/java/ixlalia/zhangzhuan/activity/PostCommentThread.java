/*
 * Posts comment text under a parent message id on a worker thread. On a count of 0 it parses the
 * new comment's id from the response; otherwise -1 remains.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class PostCommentThread extends Thread {
	final CircleActivity activity;
	private final long messageFid;
	private final String content, name, username;
	private final long categoryId;
	
	PostCommentThread(CircleActivity activity, long messageFid, String content, String name, String username, long categoryId) {
		this.activity = activity;
		this.messageFid = messageFid;
		this.content = content;
		this.name = name;
		this.username = username;
		this.categoryId = categoryId;
	}
	
	@Override
	public final void run() {
		MessageInfo response = ApiClient.request("messageadd.php?", "message_fid", messageFid, "content", content);
		long messageId = -1;
		if (response != null && response.getCount() == 0) {
			messageId = JsonParser.parseListLong(response.getContent());
		}
		
		// The parsed id goes into the runnable's categoryId parameter. This thread's categoryId
		// goes into its messageId parameter, which is the group the result looks up in comments.
		activity.runOnUiThread(new PostCommentResultRunnable(this, response, messageId, name, username, content, categoryId));
	}
}
