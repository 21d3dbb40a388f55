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
	public final void onResult(final boolean result, final HashMap parebenter,
			final int postion) {
		// A failed login leaves the screen as it is; the map and position are not used.
		if (result) {
			parent.parent.activity.loadData();
		}
	}
	
	final PurchaseLoadedRunnable parent;
}
