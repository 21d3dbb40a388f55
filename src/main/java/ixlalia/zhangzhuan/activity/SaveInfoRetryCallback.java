/*
 * Repeats UserInfoActivity.saveInfo, reached through the runnable's owning thread, after a
 * LoginTask started by SaveInfoRunnable succeeds. A failed login does nothing.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class SaveInfoRetryCallback implements LoginCallback {
	/** save runnable */
	final SaveInfoRunnable saveRunnable;

	SaveInfoRetryCallback(SaveInfoRunnable runnable) {
		super();
		this.saveRunnable = runnable;
	}

	@Override
	public final void onResult(boolean success, HashMap data, int action) {
		if (success) {
			saveRunnable.owner.activity.saveInfo();
		}
	}
}
