/*
 * Finishes ModelVoteActivity, first calling goToMain when its fromUri flag is set.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class VoteCloseListener implements View.OnClickListener {
	final ModelVoteActivity activity;

	VoteCloseListener(ModelVoteActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (this.activity.fromUri) {
			this.activity.goToMain();
		}
		this.activity.finish();
	}
}
