/*
 * Publishes a new bidding on a background thread. It gathers the optional image path, plus the
 * gift id and quantity stored as tags on the publish activity's views. It sends these with the
 * text fields as one form post, then hands the server reply to a PublishResultRunnable on the UI
 * thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.MediaUtils;

final class AddBiddingThread extends Thread {
	final BiddingPublishActivity activity;
	private final String title;
	private final String content;
	private final String increase;
	private final String activityTime;

	AddBiddingThread(BiddingPublishActivity activity, String title,
			String content, String increase, String activityTime) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.increase = increase;
		this.activityTime = activityTime;
	}

	@Override
	public final void run() {
		String uploadFilePath = null;
		String newFileName = null;
		// With no image tag, both the path and the file name stay null, so the form goes out
		// without a file.
		if (activity.imageView.getTag() != null) {
			uploadFilePath = (String) activity.imageView.getTag();
			newFileName = MediaUtils.getFileName(uploadFilePath);
		}
		String gid = (String) activity.priceView
				.getTag(R.id.tv_tag_view_cid);
		String amount = (String) activity.priceView
				.getTag(R.id.tv_tag_view_cost);
		// Keys and values alternate in one array: "token" is followed by the token, "gift_id" by
		// the gift id, and so on.
		String[] strings = new String[] { "token", ModelApplication.token,
				"gift_id", gid, "quantity", amount, "title", title, "content",
				content, "increase", increase, "activitytime", activityTime };
		MessageInfo result = ApiClient
				.postForm("bidding_add.php?", uploadFilePath,
						newFileName, strings);
		// The result may be null after a network failure, and the runnable receives it as is.
		activity.runOnUiThread(new PublishResultRunnable(this, result));
	}
}
