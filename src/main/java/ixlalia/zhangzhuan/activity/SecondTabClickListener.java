/*
 * Moves the manager's pager to its second page when that tab header is clicked.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
	final BiddingManagerActivity activity;

	SecondTabClickListener(BiddingManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pager.setCurrentItem(1);
	}
}
