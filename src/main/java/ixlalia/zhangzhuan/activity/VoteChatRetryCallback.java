/*
 * After a successful LoginTask started by VoteChatLoadRunnable, resets VoteDetailActivity's page
 * to 0 and calls loadList, so the chat list is fetched again from its first entry.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class VoteChatRetryCallback implements LoginCallback {
	/** load runnable */
	final VoteChatLoadRunnable runnable;

	VoteChatRetryCallback(VoteChatLoadRunnable runnable) {
		super();
		this.runnable = runnable;
	}

	@Override
	public final void onResult(boolean success, HashMap data, int action) {
		if (success) {
			runnable.loader.activity.page = 0;
			runnable.loader.activity.loadList();
		}
	}
}
