/*
 * Mirrors the first list's loader for tab 1. A full previous page advances the start offset by 8,
 * shows the footer and loads more; a short page only resets the list.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.AnimationCallback;

final class SecondListLoadListener implements AnimationCallback {
	final BiddingManagerActivity activity;

	SecondListLoadListener(BiddingManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		// Index 1 is used alike for the flag, the list, the offset and the page view.
		if (!activity.loadedFlags[1]) {
			activity.listViews[1].resetLoading();
		} else {
			activity.pageNumbers[1] += 8;
			View fv = (View) activity.pageViews.get(1);
			fv.findViewById(R.id.loading_footer_panel).setVisibility(
					View.VISIBLE);
			BiddingManagerActivity.loadMore(activity, 1);
		}
	}
}
