/*
 * Opens ModelVoteSearchActivity, passing the vote activity's modelId as the id extra. The vote
 * activity itself is not finished.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

final class VoteSearchClickListener implements View.OnClickListener {
	final ModelVoteActivity activity;

	VoteSearchClickListener(ModelVoteActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, ModelVoteSearchActivity.class);
		intent.putExtra("id", this.activity.modelId);
		this.activity.startActivity(intent);
	}
}
