/*
 * Runs on the Timer's own thread 2000 ms after an upload ends, so it only posts DismissUpdate to
 * the UI thread instead of touching views.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.TimerTask;

final class DismissTimerTask extends TimerTask {
	final UploadDoneUpdate owner;

	DismissTimerTask(UploadDoneUpdate owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.uploader.fragment.activity.runOnUiThread(new DismissUpdate(this));
	}
}
