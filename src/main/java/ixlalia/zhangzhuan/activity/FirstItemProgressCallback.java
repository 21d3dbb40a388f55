/*
 * Runs when the first page's list finishes its loading animation. If the last fetch came back
 * short, it resets the list's loading state. Otherwise it advances the start offset by 10, shows
 * the pull progress and loads the next page.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.view.AnimationCallback;

final class FirstItemProgressCallback implements AnimationCallback {
	FirstItemProgressCallback(final RequirementManagerActivity parent) {
		activity = parent;
	}
	
	@Override
	public final void onDone() {
		if (!activity.pageLoaded[0]) {
			activity.lists[0].resetLoading();
		} else {
			activity.pageNumbers[0] += 10;
			activity.pages.get(0).findViewById(R.id.pull_refresh_progress).setVisibility(View.VISIBLE);
			RequirementManagerActivity.loadNextPage(activity, 0);
		}
	}
	
	final RequirementManagerActivity activity;
}
