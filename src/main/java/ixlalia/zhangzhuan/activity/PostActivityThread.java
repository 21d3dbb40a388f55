/*
 * Posts a new activity to activity.php off the UI thread. It sends the poster's username, the
 * title, the summary as content, the start and finish times, and a fixed cat_id of 1, then posts
 * SubmitRunnable with the server result.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class PostActivityThread extends Thread {
	PostActivityThread(final ActionPostActivity parent, final String inTitle, final String inSummary, final long inStart, final long inFinish) {
		super();
		activity = parent;
		title = inTitle;
		summary = inSummary;
		start = inStart;
		finish = inFinish;
	}

	@Override
	public final void run() {
		final MessageInfo result = ApiClient.request("activity.php?", 
				"username", activity.username,
				"title", title, 
				"content", summary, 
				"activitytime", start, 
				"votetime", finish, 
				"cat_id", "1");
		// SubmitRunnable receives the result on the UI thread whether it is null or not.
		activity.runOnUiThread(new SubmitRunnable(PostActivityThread.this, result));
	}
	
	final ActionPostActivity activity;
	
	private final String title;
	
	private final String summary;
	
	private final long start;
	
	private final long finish;
}
