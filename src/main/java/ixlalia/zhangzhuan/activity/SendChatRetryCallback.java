/*
 * Calls submitComment on VoteDetailActivity again, reached through the runnable's sending thread,
 * when the LoginTask started by SendChatRunnable succeeds. A failure does nothing.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class SendChatRetryCallback implements LoginCallback {
	/** comment runnable */
	final SendChatRunnable runnable;

	SendChatRetryCallback(SendChatRunnable commentRunnable) {
			super();
			this.runnable = commentRunnable;
		}

		@Override
		public final void onResult(boolean success, HashMap data, int requestCode) {
			if (success) {
				runnable.sender.activity.submitComment();
			}
		}
	}
