/*
 * After the automatic login started by DeleteResultUpdate, runs the fragment's delete of the
 * current selection again, but only when the login succeeded.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class DeleteRetryCallback implements LoginCallback {

	final DeleteResultUpdate owner;

	DeleteRetryCallback(final DeleteResultUpdate owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(final boolean process, final HashMap info, final int action) {
		// 登录成功，重新触发删除事件
		if (process) {
			this.owner.owner.fragment.uploadSelected();
		}
	}
}
