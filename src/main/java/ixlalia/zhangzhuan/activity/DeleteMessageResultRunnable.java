/*
 * Applies a message-delete result on the UI thread after DeleteMessageThread's request. It closes
 * the loading dialog, then on success removes the matching group from the activity's comments,
 * refreshes the adapter and broadcasts the deletion.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.widget.Toast;

import java.util.Iterator;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.model.MessageInfo;

final class DeleteMessageResultRunnable implements Runnable {
	final DeleteMessageThread deleteThread;
	private final long contentId;
	private final MessageInfo response;
	
	DeleteMessageResultRunnable(DeleteMessageThread deleteThread, MessageInfo response, long contentId) {
		this.deleteThread = deleteThread;
		this.response = response;
		this.contentId = contentId;
	}
	
	@Override
	public final void run() {
		// If the activity is finishing or loadingDialog is null, the late result is dropped with
		// no UI work.
		if (!deleteThread.activity.isFinishing() && deleteThread.activity.loadingDialog != null) {
			if (deleteThread.activity.loadingDialog.isShowing()) {
				deleteThread.activity.loadingDialog.dismiss();
			}
			
			if (response == null) {
				Toast.makeText(deleteThread.activity, deleteThread.activity.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
			} else {
				// A count of 0 is handled as success; any other count only shows the server's
				// title as a toast.
				if (response.getCount() == 0) {
					Iterator<ItemGroup> iterator = deleteThread.activity.comments.iterator();
					ItemGroup circle;
					while (iterator.hasNext()) {
						circle = iterator.next();
						if (circle.getTimestamp() == contentId) {
							// The group is removed through the list rather than the iterator, so
							// the loop must break at once. Advancing the iterator after this
							// removal would throw ConcurrentModificationException.
							deleteThread.activity.comments.remove(circle);
							break;
						}
					}
					
					deleteThread.activity.adapter.notifyDataSetChanged();
					// get notified
					Intent data = new Intent("ACTION_CIRCLE_UPDATE");
					// Type 0 with the group's id marks a whole-group deletion for
					// ACTION_CIRCLE_UPDATE receivers.
					data.putExtra("type", 0);
					data.putExtra("id", contentId);
					deleteThread.activity.sendBroadcast(data);
				}
				Toast.makeText(deleteThread.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
