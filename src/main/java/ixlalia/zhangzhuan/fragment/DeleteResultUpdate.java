/*
 * Handles the delete response on the UI thread: it closes the shared loading dialog, then a null
 * response shows a network error, count 2 starts an automatic login that retries the delete
 * through DeleteRetryCallback, and count 0 removes the selected items from the adapter.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class DeleteResultUpdate implements Runnable {
	final DeleteThread owner;
	private final MessageInfo response;

	DeleteResultUpdate(final DeleteThread owner, final MessageInfo response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public final void run() {
		// 删除进度条消除
		if (this.owner.fragment.activity.progressView.isShowing()) {
			this.owner.fragment.activity.progressView.dismiss();
		}
		// 结果处理
		if (this.response == null) {
			Toast.makeText(this.owner.fragment.activity, this.owner.fragment.activity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
		} else {
			if (this.response.getCount() == 2) {
				// 自动重新登录
				new LoginTask(new DeleteRetryCallback(this), this.owner.fragment.activity, 1, true, false).execute();
			} else if (this.response.getCount() == 0) {
				this.owner.fragment.adapter.deleteSelected();
			}
			// The server's title is shown for every non-null response, including the relogin case.
			Toast.makeText(this.owner.fragment.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
		}
	}
}
