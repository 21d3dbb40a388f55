/*
 * Applies the result of posting a comment from the circle list on the UI thread. On success it
 * builds an Article, renders it with MediaUtils and appends both to the matching group's raw and
 * display lists. It then refreshes the adapter, broadcasts the addition and clears the input.
 * PostCommentThread fills categoryId with the id the server returned and messageId with its own
 * categoryId.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.Toast;

import java.util.Iterator;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.MediaUtils;

final class PostCommentResultRunnable implements Runnable {
	final PostCommentThread postThread;
	private final MessageInfo response;
	private final long categoryId;
	private final String name, username, content;
	private final long messageId;
	
	PostCommentResultRunnable(PostCommentThread postThread, MessageInfo response, long categoryId, String name, String username, String content, long messageId) {
		this.postThread = postThread;
		this.response = response;
		this.categoryId = categoryId;
		this.name = name;
		this.username = username;
		this.content = content;
		this.messageId = messageId;
	}
	
	@Override
	public final void run() {
		if (!postThread.activity.isFinishing() && postThread.activity.loadingDialog != null) {
			if (postThread.activity.loadingDialog.isShowing()) {
				postThread.activity.loadingDialog.dismiss();
			}
			
			if (response == null) {
				Toast.makeText(postThread.activity, postThread.activity.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
			} else {
				if (response.getCount() == 0) {
					// update comments
					Article reply = new Article();
					// Article fields carry the comment data. cover and url take userInfo's
					// username and name, author and source take the reply target, createdAt takes
					// the new id and title takes the text.
					reply.setCover(ModelApplication.userInfo.getUsername());
					reply.setUrl(ModelApplication.userInfo.getName());
					reply.setCreatedAt(categoryId);
					reply.setAuthor(name);
					reply.setSource(username);
					reply.setTitle(content);
					
					SpannableString item = MediaUtils.buildCommentText(postThread.activity, postThread.activity, true, reply);
					
					Iterator<ItemGroup> iterator = postThread.activity.comments.iterator();
					ItemGroup circle;
					while (iterator.hasNext()) {
						circle = iterator.next();
						if (circle.getTimestamp() == messageId) {
							// Adding to both lists together keeps them index-aligned, which
							// DeleteReplyResultRunnable relies on when it removes by index.
							circle.getRawItems().add(reply);
							circle.getItems().add(item);
							break;
						}
					}

					postThread.activity.adapter.notifyDataSetChanged();
					// get notified
					Intent data = new Intent("ACTION_CIRCLE_UPDATE");
					data.putExtra("type", 2);
					data.putExtra("id", messageId);
					data.putExtra("name", name);
					data.putExtra("cat_id", categoryId);
					data.putExtra("username", username);
					data.putExtra("content", content);
					postThread.activity.sendBroadcast(data);
					
					// The panel closes only if its tag still points at this group. The tag is a
					// Long, so it is compared with equals against the boxed messageId.
					if (postThread.activity.commentPanel.getTag().equals(messageId)) {
						postThread.activity.commentPanel.setVisibility(View.GONE);
					}
					postThread.activity.commentInput.setText(null);
				} 
				Toast.makeText(postThread.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
