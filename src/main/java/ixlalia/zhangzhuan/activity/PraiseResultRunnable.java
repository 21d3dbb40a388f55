/*
 * Applies a like-toggle result on the detail screen on the UI thread. It rebuilds the circle's
 * label from the returned list, then adjusts the top of post_layout, where a label row and a
 * divider sit above the comment rows. Finally it toggles the like level and broadcasts the change.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class PraiseResultRunnable implements Runnable {
	final PraiseThread praiseThread;
	private final MessageInfo response;
	private final String listText;
	
	PraiseResultRunnable(PraiseThread praiseThread, MessageInfo response, String listText) {
		this.praiseThread = praiseThread;
		this.response = response;
		this.listText = listText;
	}
	
	@Override
	public final void run() {
		if (!praiseThread.activity.isFinishing() && praiseThread.activity.loadingDialog != null) {
			if (praiseThread.activity.loadingDialog.isShowing()) {
				praiseThread.activity.loadingDialog.dismiss();
			}
			
			if (response == null) {
				Toast.makeText(praiseThread.activity, praiseThread.activity.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
			} else {
				if (response.getCount() == 0) {
					// update like information in Comment
					ViewGroup container = (ViewGroup) praiseThread.activity.findViewById(R.id.post_layout);
					// Whether a label row exists is read before applyLabel changes the label,
					// since the old state decides which layout branch runs.
					final boolean likeAdded = praiseThread.activity.circle.getLabel() != null 
							&& praiseThread.activity.circle.getLabel().length() > 0;
					
					// refresh data immediately
					praiseThread.activity.circle.applyLabel(praiseThread.activity, listText);
					// UI update
					if (likeAdded) {
						// ensure tag is visible
						if (praiseThread.activity.circle.getLabel() != null 
								&& praiseThread.activity.circle.getLabel().length() > 0) {
							((TextView) container.getChildAt(0)).setText(praiseThread.activity.circle.getLabel());
						} else {
							// remove tag
							container.removeViewAt(0);
							// remove divider
							if (container.getChildCount() > 0) { // currently, TextView(0), LineView(1), ...
								// With the label at index 0 and a divider at 1, removing index 0
								// twice drops both. If the label was the only child, the now-empty
								// container is hidden instead.
								container.removeViewAt(0);
							} else {
								container.setVisibility(View.GONE);
							}
						}
					} else {
						// add layout for tag and divider
						if (container.getChildCount() > 0) {
							// add divider behind like tag, before those comments
							container.addView(praiseThread.activity.createDividerView(), 0);
						} else {
							// no comment
							container.setVisibility(View.VISIBLE);
						}
						// add tag
						final int padding = praiseThread.activity.getResources().getDimensionPixelOffset(R.dimen.content_padding_large);
						// When there was no label before, a divider goes to index 0 first, but
						// only if comments exist; the label then goes in front of it. For example,
						// two comments with a divider between them become label, divider, comment,
						// divider, comment.
						TextView label = praiseThread.activity.createTextView(padding, praiseThread.activity.circle.getLabel());
						// add to top
						container.addView(label, 0);
					}
					
					// mark like status locally
					praiseThread.activity.circle.setLevel(praiseThread.activity.circle.getLevel() == 0 ? 1 : 0);
					
					// sync update
					Intent data = new Intent("ACTION_CIRCLE_UPDATE");
					// Type 1 with the circle's timestamp and the list text matches the broadcast
					// the list screen sends for the same action.
					data.putExtra("type", 1);
					data.putExtra("id", praiseThread.activity.circle.getTimestamp());
					data.putExtra("list", listText);
					praiseThread.activity.sendBroadcast(data);
				} else {
					Toast.makeText(praiseThread.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
