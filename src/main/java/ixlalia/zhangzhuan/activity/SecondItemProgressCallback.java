package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.AnimationCallback;

/**
 * Same as FirstItemProgressCallback, for the list at index 1.
 */
final class SecondItemProgressCallback implements AnimationCallback {
	SecondItemProgressCallback(final RequirementManagerActivity parent) {
		activity = parent;
	}
	
	@Override
	public final void onDone() {
		if (!activity.pageLoaded[1]) {
			activity.lists[1].resetLoading();
		} else {
			// The offset advances by 10 before loadNextPage so the loader reads the new start
			// value.
			activity.pageNumbers[1] += 10;
			activity.pages.get(1).findViewById(R.id.pull_refresh_progress).setVisibility(View.VISIBLE);
			RequirementManagerActivity.loadNextPage(activity, 1);
		}
	}
	
	final RequirementManagerActivity activity;
}
