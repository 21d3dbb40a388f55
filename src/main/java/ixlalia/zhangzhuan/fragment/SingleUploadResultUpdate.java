/*
 * Handles the camera upload response on the UI thread. It closes the shared loading dialog; then a
 * null response shows a network error and deletes the compressed file, count 0 keeps the file and
 * reloads the album from the first page, and any other count deletes the file, with count 2 also
 * starting an automatic login that has no callback, so the upload is not retried. The server's
 * title is shown for every non-null response.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.Toast;

import java.io.File;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class SingleUploadResultUpdate implements Runnable {
	private final MessageInfo response;

	final SingleUploadThread owner;

	private final File file;

	SingleUploadResultUpdate(final SingleUploadThread owner, final MessageInfo response, final File file) {
		this.owner = owner;
		this.response = response;
		this.file = file;
	}

	@Override
	public final void run() {
		// 操作进度条
		if (this.owner.fragment.activity.progressView.isShowing()) {
			this.owner.fragment.activity.progressView.dismiss();
		}
		if (this.response == null) {
			// 删除本地图片缓存
			Toast.makeText(this.owner.fragment.activity, this.owner.fragment.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
			this.file.delete();
		} else {
			if (this.response.getCount() == 0) {
				// 从服务端获取数据
				this.owner.fragment.pageOffset = 0;
				this.owner.fragment.loadPhotos(58);
			} else {
				// 删除本地图片缓存
				this.file.delete();
				// 处理令牌过期
				if (this.response.getCount() == 2) {
					new LoginTask(null, this.owner.fragment.activity, -1, true, false).execute();
				}
			}
			Toast.makeText(this.owner.fragment.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
		}
	}
}
