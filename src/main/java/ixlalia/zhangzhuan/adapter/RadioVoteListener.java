package ixlalia.zhangzhuan.adapter;

import android.widget.RadioGroup;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.TaskItem;

/**
 * Turns a like/dislike radio choice into a vote submission on a background thread.
 */
final class RadioVoteListener implements RadioGroup.OnCheckedChangeListener {
	ixlalia.zhangzhuan.model.TaskItem config;

	public RadioVoteListener(final ChatListAdapter owner,
			final TaskItem config) {
		this.owner = owner;
		this.config = config;
	}

	final ChatListAdapter owner;

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than R.id.like counts as vote 2.
		int vote = (checkedId == R.id.like) ? 1 : 2;
		owner.loadingDialog.show();
		new SubmitThread(this, vote).start();
	}
}
