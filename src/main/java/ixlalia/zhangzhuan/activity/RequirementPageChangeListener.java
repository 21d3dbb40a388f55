package ixlalia.zhangzhuan.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the activity's tab state in step with swipes; only page selection is acted on.
 */
final class RequirementPageChangeListener implements ViewPager.OnPageChangeListener {
	RequirementPageChangeListener(final RequirementManagerActivity parent) {
		activity = parent;
	}
	
	@Override
	public final void onPageScrollStateChanged(final int state) {
		
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		
	}

	/**
	 * The selected page index goes straight to selectTab, so it must match the page order the
	 * tab listeners use.
	 */
	@Override
	public final void onPageSelected(final int position) {
		RequirementManagerActivity.selectTab(activity, position);
	}
	
	final RequirementManagerActivity activity;
}
