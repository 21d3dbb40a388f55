/*
 * Runs when the first tab's list finishes its load-more animation. If the last page was full, it
 * advances the start offset by 8, shows the footer and loads more. Otherwise it just resets the
 * list.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.AnimationCallback;

final class FirstListLoadListener implements AnimationCallback {
	final BiddingManagerActivity activity;

	FirstListLoadListener(BiddingManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		// The flag is true only when the previous request returned exactly 8 records; in that
		// case, for example, a start of 0 becomes 8.
		if (!activity.loadedFlags[0]) {
			activity.listViews[0].resetLoading();
		} else {
			activity.pageNumbers[0] += 8;
			View fv = (View) activity.pageViews.get(0);
			fv.findViewById(R.id.loading_footer_panel).setVisibility(
					View.VISIBLE);
			BiddingManagerActivity.loadMore(activity, 0);
		}
	}
}
