/*
 * Login callback that asks the owning runnable's parent activity to fetch its actions again once
 * login succeeds; a failed login does nothing.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class AdapterReloadCallback implements LoginCallback {
	final ActionListResultRunnable owner;

	AdapterReloadCallback(ActionListResultRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(boolean isLogin,
			HashMap loginPostInfo, int requestCode) {

		if (isLogin) {
			owner.parent.activity.fetchActions();
		}
	}
}
