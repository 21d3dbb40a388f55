/*
 * Applies a reply-delete result on the UI thread. After closing the loading dialog, it finds the
 * group whose timestamp equals contentId and removes the reply whose createdAt equals categoryId.
 * It then refreshes the adapter and broadcasts the change. DeleteReplyThread passes its deleted
 * message id in as categoryId.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.model.MessageInfo;

final class DeleteReplyResultRunnable implements Runnable {
	final DeleteReplyThread deleteThread;
	private final long contentId, categoryId;
	private final MessageInfo response;
	
	DeleteReplyResultRunnable(DeleteReplyThread deleteThread, MessageInfo response, long contentId, long categoryId) {
		this.deleteThread = deleteThread;
		this.response = response;
		this.contentId = contentId;
		this.categoryId = categoryId;
	}
	
	@Override
	public final void run() {
		if (!deleteThread.activity.isFinishing() && deleteThread.activity.loadingDialog != null) {
			if (deleteThread.activity.loadingDialog.isShowing()) {
				deleteThread.activity.loadingDialog.dismiss();
			}
			
			if (response == null) {
				Toast.makeText(deleteThread.activity, deleteThread.activity.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
			} else {
				if (response.getCount() == 0) {
					// remove the deleted reply
					Iterator<ItemGroup> iterator = deleteThread.activity.comments.iterator();
					ItemGroup circle;
					while (iterator.hasNext()) {
						circle = iterator.next();
						// Only the first matching group is searched, and the outer break stops the
						// loop even when that group has no raw items.
						if (circle.getTimestamp() == contentId) {
							if (circle.getRawItems() != null) {
								List<Article> originals = circle.getRawItems();
								// The scan runs from the end, and the first reply with a matching
								// createdAt is removed from both lists at the same index. This
								// keeps the raw Article list and the display list aligned; e.g. a
								// match at index 3 of 5 removes element 3 from each.
								for (int i = originals.size() - 1; i >= 0; i --) {
									if (categoryId == originals.get(i).getCreatedAt()) {
										originals.remove(i);
										circle.getItems().remove(i);
										break;
									}
								}
							}
							break;
						}
					}
					
					deleteThread.activity.adapter.notifyDataSetChanged();
					// get notified
					Intent data = new Intent("ACTION_CIRCLE_UPDATE");
					// Type 4 carries both the group id and the deleted reply's id for
					// ACTION_CIRCLE_UPDATE receivers.
					data.putExtra("type", 4);
					data.putExtra("id", contentId);
					data.putExtra("cat_id", categoryId);
					deleteThread.activity.sendBroadcast(data);
				}
				Toast.makeText(deleteThread.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
