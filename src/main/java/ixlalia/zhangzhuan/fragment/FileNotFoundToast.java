/*
 * Shows, on the UI thread, a not-found message with the file name of a path whose compression
 * threw IOException in UploadThread.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.Toast;

import ixlalia.zhangzhuan.util.MediaUtils;

final class FileNotFoundToast implements Runnable {
	final UploadThread uploader;

	private final String path;

	FileNotFoundToast(UploadThread uploader, String path) {
		this.uploader = uploader;
		this.path = path;
	}

	@Override
	public final void run() {
		Toast.makeText(uploader.fragment.activity, "未找到" + MediaUtils.getFileName(path), Toast.LENGTH_SHORT).show();
	}
}
