/*
 * Closes the bidding manager activity when the attached view is clicked.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final BiddingManagerActivity activity;

	FinishClickListener(BiddingManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
