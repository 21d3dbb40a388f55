/*
 * Calls loadVisitors on VisitorsActivity again after a successful LoginTask started by
 * VisitorsLoadRunnable. A failed login leaves the screen as it is.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class VisitorsRetryCallback implements LoginCallback {
	/** load runnable */
	final VisitorsLoadRunnable runnable;

	VisitorsRetryCallback(VisitorsLoadRunnable loadable) {
		super();
		this.runnable = loadable;
	}

	@Override
	public final void onResult(boolean success, HashMap data, int action) {
		if (success) {
			runnable.loader.activity.loadVisitors();
		}
	}
}
