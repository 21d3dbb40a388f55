/*
 * Closes the reused upload dialog and puts back its tip text, so the next upload starts from that
 * text instead of the last result message.
 */
package ixlalia.zhangzhuan.fragment;

import ixlalia.zhangzhuan.R;

final class DismissUpdate implements Runnable {
	final DismissTimerTask owner;

	DismissUpdate(DismissTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.owner.uploader.fragment.uploadDialog.dismiss();
		this.owner.owner.uploader.fragment.progressText.setText(this.owner.owner.uploader.fragment.activity.getString(R.string.upload_progress_tip));
	}
}
