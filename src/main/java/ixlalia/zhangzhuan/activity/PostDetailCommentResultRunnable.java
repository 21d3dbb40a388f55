/*
 * Applies the result of posting a comment from the detail screen on the UI thread. On success it
 * builds an Article for the new comment and appends it and its rendered text to the shown circle's
 * lists. It then adds a row to the post_layout container, broadcasts the addition for the circle's
 * id and clears the input. PostDetailCommentThread passes the new comment id in as categoryId.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.MediaUtils;

final class PostDetailCommentResultRunnable implements Runnable {
	final PostDetailCommentThread commentThread;
	private final MessageInfo response;
	private final long categoryId;
	private final String name, username, content;
	
	PostDetailCommentResultRunnable(PostDetailCommentThread commentThread, MessageInfo response, long categoryId, String name, String username, String content) {
		this.commentThread = commentThread;
		this.response = response;
		this.categoryId = categoryId;
		this.name = name;
		this.username = username;
		this.content = content;
	}
	
	@Override
	public final void run() {
		if (!commentThread.activity.isFinishing() && commentThread.activity.loadingDialog != null) {
			if (commentThread.activity.loadingDialog.isShowing()) {
				commentThread.activity.loadingDialog.dismiss();
			}
			
			if (response == null) {
				Toast.makeText(commentThread.activity, commentThread.activity.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
			} else {
				if (response.getCount() == 0) {
					// update comments
					Article reply = new Article();
					// createdAt holds the new comment id, the value reply deletion compares
					// against, and brief is set to a fixed string.
					reply.setCreatedAt(categoryId);
					reply.setCover(ModelApplication.userInfo.getUsername());
					reply.setUrl(ModelApplication.userInfo.getName());
					reply.setAuthor(name);
					reply.setSource(username);
					reply.setBrief("刚刚");
					reply.setTitle(content);
					commentThread.activity.circle.getRawItems().add(reply);
					
					SpannableString item = MediaUtils.buildCommentText(commentThread.activity, commentThread.activity, true, reply);
					// The raw and display lists grow together, so their indices stay aligned.
					commentThread.activity.circle.getItems().add(item);
					
					ViewGroup container = (ViewGroup) commentThread.activity.findViewById(R.id.post_layout);
					final int padding = commentThread.activity.getResources().getDimensionPixelOffset(R.dimen.content_padding_large);
					// Rows are separated by dividers, so the container reads row, divider, row.
					// For example, with one comment shown, adding a second gives three children.
					// An empty container is made visible instead of getting a divider.
					View itemView = commentThread.activity.createItemView(padding, false, item, reply);
					
					// there is leading item, add divider
					if (container.getChildCount() > 0) {
						container.addView(commentThread.activity.createDividerView());
					} else {
						container.setVisibility(View.VISIBLE);
					}
					// add
					container.addView(itemView);
					// get notified
					Intent data = new Intent("ACTION_CIRCLE_UPDATE");
					data.putExtra("type", 2);
					// The id is the circle's timestamp, the same key the list screen uses to match
					// groups.
					data.putExtra("id", commentThread.activity.circle.getTimestamp());
					data.putExtra("name", name);
					data.putExtra("cat_id", categoryId);
					data.putExtra("username", username);
					data.putExtra("content", content);
					commentThread.activity.sendBroadcast(data);
					
					// reset editor
					commentThread.activity.commentInput.setText(null);
				}
				Toast.makeText(commentThread.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
