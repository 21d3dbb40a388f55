/*
 * Restarts the first list's initial load after a LoginTask started by ResultRunnable reports
 * success, but only when the interrupted request had used mode 58.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class AdResultCallback implements LoginCallback {
	final ResultRunnable resultRunnable;
	
	AdResultCallback(final ResultRunnable runnable) {
		this.resultRunnable = runnable;
	}

	@Override
	public void onResult(boolean result, HashMap params, int page) {
		if (result) {
			if (page == 58) {
				resultRunnable.loadThread.homeFragment.firstRefreshing = true;
				resultRunnable.loadThread.homeFragment.loadFirstPage(58);
			}
		}
	}
}
