/*
 * Runs after the login started by VoteSearchResultRunnable. If the login succeeds with request
 * code 58, the search runs again on the search activity; otherwise nothing happens.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class VoteSearchRetryCallback implements LoginCallback {
	final VoteSearchResultRunnable parent;

	VoteSearchRetryCallback(VoteSearchResultRunnable parent) {
		this.parent = parent;
	}

	public final void onResult(boolean isLoginSuccess, HashMap map, int requestCode) {
		if (isLoginSuccess && requestCode == 58) {
			this.parent.parent.activity.search();
		}
	}
}
