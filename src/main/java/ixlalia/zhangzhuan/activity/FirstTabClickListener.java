/*
 * Moves the manager's pager to its first page when the tab header is clicked.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
	final BiddingManagerActivity activity;

	FirstTabClickListener(BiddingManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pager.setCurrentItem(0);
	}
}
