/*
 * Reports a finished multi-image upload on the UI thread and reloads the album from the first
 * page.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.Timer;

final class UploadDoneUpdate implements Runnable {
	final UploadThread uploader;

	private final String message;

	UploadDoneUpdate(final UploadThread uploader, final String message) {
		this.uploader = uploader;
		this.message = message;
	}

	@Override
	public final void run() {
		// 更新上传进度显示
		if (!this.uploader.fragment.uploadDialog.isShowing()) {
			Toast.makeText(this.uploader.fragment.activity, this.message, Toast.LENGTH_SHORT).show();
		} else {
			this.uploader.fragment.progressBar.setVisibility(View.GONE);
			this.uploader.fragment.progressText.setText(this.message);
			// The result stays visible for 2000 ms; Timer runs its task on a background thread, so
			// DismissTimerTask posts back to the UI thread to close the dialog.
			new Timer().schedule(new DismissTimerTask(this), 2000);
		}
		// 恢复第一页
		this.uploader.fragment.pageOffset = 0;
		// 刷新图片网格
		this.uploader.fragment.loadPhotos(58);
	}
}
