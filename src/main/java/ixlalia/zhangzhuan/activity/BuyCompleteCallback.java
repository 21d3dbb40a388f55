/*
 * Runs after the LoginTask started by BuyResultHandler finishes. A successful login calls signIn
 * on the signing activity again; a failed login does nothing.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class BuyCompleteCallback implements LoginCallback {
	final BuyResultHandler parent;

	BuyCompleteCallback(BuyResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(boolean isLoginSuccess, HashMap map, int requestCode) {
		if (isLoginSuccess) {
			this.parent.requestThread.activity.signIn();
		}
	}
}
