/*
 * Keeps the left menu's user details current. A login broadcast does nothing unless
 * ModelApplication holds a token; with one, it refreshes the header's share code and the user
 * info, reloads home data only while the menu is open, and binds push to the username. An
 * info-update broadcast, again only with a token, refreshes just the user info.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.activity.MainActivity;

final class LeftMenuLoginReceiver extends BroadcastReceiver {
	final LeftMenuFragment homeFragment;
	
	LeftMenuLoginReceiver(final LeftMenuFragment _fragment) {
		homeFragment = _fragment;
	}

	@Override
	public final void onReceive(final Context _context, final Intent _intent) {
		final String action = _intent.getAction();
		if (action.equals("ixlalia.zhangzhuan.login")) {
			if (ModelApplication.token != null) {
				// The header may not exist yet, and the user info is refreshed either way.
				if (homeFragment.userHeader != null) {
					homeFragment.userHeader.setContent(ModelApplication.userInfo.getShareCode());
				}
				homeFragment.updateUserInfo();
				if (((MainActivity) homeFragment.getActivity()).isMenuOpen()) {
					homeFragment.loadHomeData();
				}
				XGPushManager.registerPush(homeFragment.getActivity(),
						ModelApplication.userInfo.getUsername(), new PushBindCallback(this));
			}
		} else if (action.equals("RECEIVER_INFO_UPDATE")) {
			if (ModelApplication.token != null) {
				homeFragment.updateUserInfo();
			}
		}
	}
}
