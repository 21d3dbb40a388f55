package ixlalia.zhangzhuan.adapter;

import android.widget.RadioGroup;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.TaskItem;

/**
 * Turns an approve/against/neutral radio choice into a vote submission on a background thread.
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
		// Approve sends 2, against 1, neutral 3, the values the rows show.
		int vote = checkedId == R.id.approve_radio ? 2 : checkedId == R.id.against_radio ? 1 : 3;
		owner.loadingDialog.show();
		new SubmitThread(this, vote).start();
	}
}
