/*
 * Uploads one compressed camera image with the current token off the UI thread, then passes the
 * response and the file to SingleUploadResultUpdate, which decides whether to delete the file.
 */
package ixlalia.zhangzhuan.fragment;

import java.io.File;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class SingleUploadThread extends Thread {

	final AlbumFragment fragment;
	private final File file;

	SingleUploadThread(final AlbumFragment fragment, final File file) {
		this.fragment = fragment;
		this.file = file;
	}

	@Override
	public final void run() {
		// 上传请求
		final MessageInfo response = ApiClient.postForm("upload.php?", this.file.getAbsolutePath(), this.file.getName(), new String[]{"token", ModelApplication.token});
		// 上传结果处理
		this.fragment.activity.runOnUiThread(new SingleUploadResultUpdate(this, response, this.file));
	}
}
