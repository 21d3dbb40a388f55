/*
 * Reacts to the sliding menu's scroll states for MainActivity. Returning to normal refreshes the
 * current fragment when logged in and the menu badge for the current title tab was cleared.
 * Scrolling left loads home data. Scrolling right saves this listener's category id and, when it
 * changed, covers the menu with an overlay that blocks touch and detaches this listener until
 * OverlayClickListener restores both.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.fragment.BaseTabFragment;
import ixlalia.zhangzhuan.fragment.BiddingTabFragment;
import ixlalia.zhangzhuan.fragment.CircleFragment;
import ixlalia.zhangzhuan.view.ScrollState;

final class ScrollStateListener implements ixlalia.zhangzhuan.view.ScrollStateListener {

	final MainActivity activity;
	private final int catId;
	
	ScrollStateListener(MainActivity activity, int catId) {
		this.activity = activity;
		this.catId = catId;
	}

	@Override
	public final void onScrollStateChanged(ScrollState scrollState) {
		switch (scrollState) {
		case STATE_SCROLL_NORMAL:
			if (ModelApplication.token != null) {
				// The title view's tag must be an Integer tab index; a null tag fails on unboxing.
				int tabIndex = (Integer) activity.titleText.getTag();
				// The reload runs only when clearMenuBadge returns true. The types are checked in this
				// order, so a fragment matching several types takes the first branch.
				if (activity.leftFragment.clearMenuBadge(tabIndex)) {
					if (activity.currentFragment instanceof BaseTabFragment) {
						((BaseTabFragment) activity.currentFragment).ensureLoaded();
					} else if (activity.currentFragment instanceof CircleFragment) {
						((CircleFragment) activity.currentFragment).reload();
					} else if (activity.currentFragment instanceof BiddingTabFragment) {
						((BiddingTabFragment) activity.currentFragment).reload();
					}
				}
			}
			break;
		case STATE_SCROLL_LEFT:
			activity.leftFragment.loadHomeData();
			break;
		case STATE_SCROLL_RIGHTL:
			SharedPreferences sp = activity.getSharedPreferences(activity.getString(R.string.key_settings), Context.MODE_PRIVATE);
			// -1 is the default when no category is saved, so the first right scroll differs
			// unless catId is -1.
			int currentCat = sp.getInt("cat_id", -1);
			if (currentCat != catId) {
				sp.edit().putInt("cat_id", catId).commit();
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				// Detaching the listener while the overlay is up stops further state events from
				// re-entering this method.
				activity.slidingMenu.setStateListener(null);
				activity.popupView = LayoutInflater.from(activity).inflate(R.layout.popup_overlay, null);
				activity.popupView.setLayoutParams(layoutParams);
				activity.popupView.setBackgroundColor(activity.getResources().getColor(R.color.overlay_color));
				activity.popupView.setOnClickListener(new OverlayClickListener(this));
				activity.slidingMenu.addView(activity.popupView);
				activity.slidingMenu.setTouchEnabled(false);
			}
			break;
		}
	}
}
