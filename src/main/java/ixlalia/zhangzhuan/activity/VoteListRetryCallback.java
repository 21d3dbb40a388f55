/*
 * Runs after a login started for a vote-list page. It reloads the list only when the login
 * succeeded for request code 58, and marks the activity as refreshing before the reload starts.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class VoteListRetryCallback implements LoginCallback {
	final VoteListPageRunnable parent;

	VoteListRetryCallback(VoteListPageRunnable parent) {
		this.parent = parent;
	}

	public final void onResult(boolean isLoginSuccess, HashMap map, int requestCode) {
		if (isLoginSuccess && requestCode == 58) {
			this.parent.parent.activity.isRefreshing = true;
			this.parent.parent.activity.reloadList();
		}
	}
}
