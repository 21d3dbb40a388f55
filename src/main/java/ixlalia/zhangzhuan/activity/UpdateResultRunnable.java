/*
 * Reports an update check result on the UI thread. It dismisses the settings loading dialog if it
 * is showing, then either toasts a network error for a null response or branches on the response
 * count.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class UpdateResultRunnable implements Runnable {
	UpdateResultRunnable(final SettingsUpdateCheckThread checkThread, final MessageInfo inInfo) {
		parent = checkThread;
		info = inInfo;
	}

	@Override
	public final void run() {
		// The dialog is read without a null check, so it must exist before the check thread posts
		// this runnable.
		if (parent.activity.loadingDialog.isShowing()) {
			parent.activity.loadingDialog.dismiss();
		}
		if (info == null) {
			Toast.makeText(parent.activity, parent.activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
		} else {
			// Count 3 hands the title and content to showUpdateDialog; every other count only
			// toasts the title.
			if (info.getCount() == 3) {
				parent.activity.showUpdateDialog(info.getTitle(), info.getContent());	
			} else {
				Toast.makeText(parent.activity, info.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	final SettingsUpdateCheckThread parent;
	
	private final MessageInfo info;
}
