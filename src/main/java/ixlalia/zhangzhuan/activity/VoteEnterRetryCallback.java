/*
 * Calls signUp on VoteDetailActivity again when the LoginTask started by VoteEnterRunnable
 * succeeds, so the sign-up request repeats. A failed login does nothing.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class VoteEnterRetryCallback implements LoginCallback {
		/** enter runnable */
		final VoteEnterRunnable runnable;

		VoteEnterRetryCallback(VoteEnterRunnable enterRunnable) {
			super();
			this.runnable = enterRunnable;
		}

		@Override
		public final void onResult(boolean success, HashMap data, int requestCode) {
			if (success) {
				runnable.thread.activity.signUp();
			}
		}
	}
