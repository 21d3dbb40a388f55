/*
 * Sizes the two tabs and the indicator after the first layout, once the header's width is known.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class TabWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View parent;
	final HomeFragment homeFragment;
	
	TabWidthListener(final HomeFragment fragment, final View view) {
		this.homeFragment = fragment;
		this.parent = view;
	}
	
	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so it runs only once even though later layouts also
		// fire global layout events.
		parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// Each tab gets half the parent's width; a 720 px parent gives a tabWidth of 360, which
		// the indicator animations also use as their step.
		homeFragment.tabWidth = parent.getMeasuredWidth() / 2;
		// The casts assume both tabs and the indicator sit in a RelativeLayout.
		RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) homeFragment.leftTab.getLayoutParams();
		leftLayoutParams.width = homeFragment.tabWidth;
		homeFragment.leftTab.setLayoutParams(leftLayoutParams);
		RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) homeFragment.rightTab.getLayoutParams();
		rightLayoutParams.width = homeFragment.tabWidth;
		homeFragment.rightTab.setLayoutParams(rightLayoutParams);
		RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) homeFragment.tabIndicator.getLayoutParams();
		indicatorLayoutParams.width = homeFragment.tabWidth;
		homeFragment.tabIndicator.setLayoutParams(indicatorLayoutParams);
	}
}
