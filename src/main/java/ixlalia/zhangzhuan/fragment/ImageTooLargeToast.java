/*
 * Shows, on the UI thread, a too-large message with the file name of a path whose compression ran
 * out of memory in UploadThread, inviting a retry.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.Toast;

import ixlalia.zhangzhuan.util.MediaUtils;

final class ImageTooLargeToast implements Runnable {
	final UploadThread uploader;

	private final String path;

	ImageTooLargeToast(UploadThread uploader, String path) {
		this.uploader = uploader;
		this.path = path;
	}

	@Override
	public final void run() {
		Toast.makeText(uploader.fragment.activity, MediaUtils.getFileName(path) + "这张图太大,你可以重试", Toast.LENGTH_SHORT).show();
	}
}
