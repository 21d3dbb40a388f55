package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

/**
 * Reloads the purchase data after a successful login retry.
 */
final class ConfirmCallback implements LoginCallback {
	ConfirmCallback(final PurchaseLoadedRunnable loadedRunnable) {
		parent = loadedRunnable;
	}

	@Override
	public final void onResult(final boolean result, final HashMap data,
			final int requestCode) {
		// A failed login leaves the screen as it is; the data map and request code are not used.
		if (result) {
			parent.parent.activity.loadData();
		}
	}
	
	final PurchaseLoadedRunnable parent;
}
