/*
 * Writes the 1-based number of the image now being uploaded into the dialog through the
 * upload_progress format string, e.g. 3 for the third path.
 */
package ixlalia.zhangzhuan.fragment;

import ixlalia.zhangzhuan.R;

final class UploadProgressUpdate implements Runnable {
	final UploadThread uploader;

	private final int count;

	UploadProgressUpdate(final UploadThread uploader, final int count) {
		this.uploader = uploader;
		this.count = count;
	}

	@Override
	public final void run() {
		this.uploader.fragment.progressText.setText(String.format(this.uploader.fragment.activity.getString(R.string.upload_progress), this.count));
	}
}
