/*
 * Routes the feed adapter's per-item actions to the circle screen. Like, reward and detail clicks
 * go to static helpers on CircleActivity, and a comment click opens another screen for a result. A
 * reply click opens the inline comment panel and stores the target group and sender ids in view
 * tags.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.adapter.ItemActionListener;
import ixlalia.zhangzhuan.model.ItemGroup;

final class CircleActionListener implements ItemActionListener {
	final CircleActivity activity;
	
	CircleActionListener(CircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLikeClick(long messageId) {
		CircleActivity.startDynamicAction(activity, messageId);
	}
	
	@Override
	public final void onRewardClick(long walletId, long messageId) {
		CircleActivity.startCommentAction(activity, walletId, messageId);
	}
	
	@Override
	public final void onCommentClick(ItemGroup circle) {
		// Request code 2 marks this launch for the activity's result handling. The group's
		// timestamp serves as its id, the same key the result runnables use to match groups in
		// comments.
		Intent intent = new Intent(activity, PresentActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("id", circle.getTimestamp());
		activity.startActivityForResult(intent, 2);
	}
	
	@Override
	public final void onReplyClick(ItemGroup circle, long fromId, String name, String username) {
		// show comment panel now
		activity.commentPanel.setVisibility(View.VISIBLE);
		// The panel tag holds the group's timestamp as a Long, and the input tag holds the id
		// being replied to. PostCommentResultRunnable later compares the panel tag with its id to
		// decide whether to close the panel.
		activity.commentPanel.setTag(circle.getTimestamp());
		activity.commentInput.setTag(fromId);
		// request the keyboard to pop up
		activity.commentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// update hint
		if (name != null) {
			// to somebody else
			activity.commentInput.setTag(R.id.tag_name, name);
			activity.commentInput.setTag(R.id.tag_username, username);
			// The msg_reply string is used as a format pattern with one argument: the replied
			// person's name, or the group's name with a fixed suffix.
			activity.commentInput.setHint(String.format(activity.getString(R.string.msg_reply), name));
		} else {
			// add comment
			activity.commentInput.setTag(R.id.tag_name, null);
			// The input view is reused across replies, so both tags are cleared here; otherwise a
			// target from an earlier reply would still be attached.
			activity.commentInput.setTag(R.id.tag_username, null);
			activity.commentInput.setHint(String.format(activity.getString(R.string.msg_reply), circle.getName() + "的圈子"));
		}
	}
	
	@Override
	public final void onDetailClick(long messageId) {
		CircleActivity.showPayDialog(activity, messageId);
	}
}
