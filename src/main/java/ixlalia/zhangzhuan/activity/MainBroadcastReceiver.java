/*
 * Receives connectivity changes and app broadcasts for MainActivity and routes each action to the
 * matching fragment or dialog. Connectivity changes compare the value from getNetworkType with the
 * stored currentTab. Login and wallet broadcasts refresh the current fragment, and logout resets
 * three list tabs and clears the left panel's user data. Follow broadcasts filter a
 * RequestTabFragment, and chat messages set the new-message flag and show the floating chat view.
 * Fragments come from tabFragments or currentFragment, and missing or differently typed ones are
 * skipped.
 */
package ixlalia.zhangzhuan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.fragment.BaseTabFragment;
import ixlalia.zhangzhuan.fragment.CircleFragment;
import ixlalia.zhangzhuan.fragment.RequestTabFragment;
import ixlalia.zhangzhuan.fragment.WalletFragment;

final class MainBroadcastReceiver extends BroadcastReceiver {

	final MainActivity activity;
	
	MainBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Acts only when the value from getNetworkType changes. A value of -100 shows the
		// network error dialog. Any other value removes the launch screen on first launch, or
		// otherwise closes the exit dialog.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			int networkType = MainActivity.getNetworkType(activity);
			// The new value is stored first, so repeated broadcasts with the same value do
			// nothing; e.g. two -100 events in a row show the dialog once.
			if (networkType != activity.currentTab) {
				activity.currentTab = networkType;
				if (activity.currentTab != -100) {
					if (activity.firstLaunch) {
						MainActivity.clearFirstLaunch(activity);
					} else if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
						activity.exitDialog.dismiss();
					}
				} else {
					MainActivity.showExitDialog(activity);
				}
			}
		} else if (action.equals("ixlalia.zhangzhuan.login")) {
			// Only a BaseTabFragment current tab is refreshed here; the circle tab is reloaded
			// below whichever tab is current.
			if (activity.currentFragment instanceof BaseTabFragment) {
				((BaseTabFragment) activity.currentFragment).ensureLoaded();
			}
			// tabFragments is keyed by the tab title strings. Tabs that were never created are null
			// and are skipped.
			CircleFragment circleFragment = (CircleFragment) activity.tabFragments.get(activity.getString(R.string.tab_circle));
			if (circleFragment != null)
				circleFragment.reload();
		} else if (action.equals("ixlalia.zhangzhuan.logout")) {
			BaseTabFragment waitFragment = (BaseTabFragment) activity.tabFragments.get(activity.getString(R.string.title_accepted));
			if (waitFragment != null)
				waitFragment.reset();
			BaseTabFragment acceptFragment = (BaseTabFragment) activity.tabFragments.get(activity.getString(R.string.title_selected));
			if (acceptFragment != null)
				acceptFragment.reset();
			BaseTabFragment commentFragment = (BaseTabFragment) activity.tabFragments.get(activity.getString(R.string.title_comment));
			if (commentFragment != null)
				commentFragment.reset();
			// leftFragment is used without a null check, so it must exist before a logout
			// broadcast arrives.
			activity.leftFragment.clearUserData();
		} else if (action.equals("ixlalia.zhangzhuan.follow")) {
			if (activity.currentFragment instanceof RequestTabFragment) {
				// A missing attention extra reads as false.
				boolean attention = intent.getBooleanExtra("attention", false);
				String modelUsername = intent.getStringExtra("username");					
				((RequestTabFragment) activity.currentFragment).applyFilter(attention, modelUsername);
			}				
		} else if (action.equals("RECEIVER_MESSAGE_ACTION_MSG")) {
			activity.app.setNewMessageFlag(2);
			String username = intent.getStringExtra("username");	
			String nickName = intent.getStringExtra("name");
			MainActivity.showFloatView(activity, activity.getApplicationContext(), username, nickName);
		} else if (action.equals("ixlalia.zhangzhuan.wallet")) {
			if (activity.currentFragment instanceof WalletFragment)
				((WalletFragment) activity.currentFragment).ensureLoaded();
		}
	}
}
