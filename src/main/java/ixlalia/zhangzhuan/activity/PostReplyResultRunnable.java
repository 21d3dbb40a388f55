/*
 * Applies a like-toggle result to the circle list on the UI thread after CirclePraiseThread's
 * request. On success it flips the matching group's level, rebuilds its label from the returned
 * list, refreshes the adapter and broadcasts the change. On failure it shows the server's title.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.widget.Toast;

import java.util.Iterator;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.model.MessageInfo;

final class PostReplyResultRunnable implements Runnable {
	final CirclePraiseThread replyTask;
	private final MessageInfo response;
	private final long messageId;
	private final String listContent;
	
	PostReplyResultRunnable(CirclePraiseThread replyTask, MessageInfo response, long messageId, String listContent) {
		this.replyTask = replyTask;
		this.response = response;
		this.messageId = messageId;
		this.listContent = listContent;
	}
	
	@Override
	public final void run() {
		// Once the activity is finishing or destroyed, a late result is dropped with no UI work.
		if (!replyTask.activity.isFinishing() && replyTask.activity.loadingDialog != null) {
			if (replyTask.activity.loadingDialog.isShowing()) {
				replyTask.activity.loadingDialog.dismiss();
			}
			
			if (response == null) {
				Toast.makeText(replyTask.activity, replyTask.activity.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
			} else {
				if (response.getCount() == 0) {
					// update like information in comment
					Iterator<ItemGroup> iterator = replyTask.activity.comments.iterator();
					ItemGroup circle;
					while (iterator.hasNext()) {
						circle = iterator.next();
						if (circle.getTimestamp() == messageId) {
							// Level 0 becomes 1, and any other value becomes 0.
							circle.setLevel(circle.getLevel() == 0 ? 1 : 0);
							circle.applyLabel(replyTask.activity, listContent);
							break;
						}
					}
					
					replyTask.activity.adapter.notifyDataSetChanged();
					// sync update
					Intent data = new Intent("ACTION_CIRCLE_UPDATE");
					data.putExtra("type", 1);
					data.putExtra("id", messageId);
					// Type 1 carries the group id and the returned like-list text, the same extras
					// the detail screen sends.
					data.putExtra("list", listContent);
					replyTask.activity.sendBroadcast(data);
					return;
				} else {
					Toast.makeText(replyTask.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
