/*
 * After the automatic login started by PhotoLoadUiUpdate succeeds, reloads the album from the
 * first page with action 58; on a failed login it does nothing.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class LoadRetryCallback implements LoginCallback {

	final PhotoLoadUiUpdate owner;

	LoadRetryCallback(final PhotoLoadUiUpdate owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(final boolean process, final HashMap info, final int action) {
		if (process) {
			// 恢复选择的偏移量
			this.owner.loader.fragment.pageOffset = 0;
			// 重新启动加载的线程
			this.owner.loader.fragment.loadPhotos(58);
		}
	}
}
