package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

/**
 * Shows the failure of a detail report request: once the activity is finishing or destroyed it
 * does nothing, otherwise it closes the loading dialog and toasts.
 */
final class ErrorToastRunnable implements Runnable {
	ErrorToastRunnable(final RequestDetailReportTask reportTask, final MessageInfo inInfo) {
		task = reportTask;
		info = inInfo;
	}

	@Override
	public final void run() {
		if (task.activity.isFinishing() || task.activity.loadingDialog == null) return;
		if (task.activity.loadingDialog.isShowing()) {
			task.activity.loadingDialog.dismiss();
		}
		// A null result gets the generic network message; otherwise the server's title is shown.
		if (info == null) {
			Toast.makeText(task.activity, task.activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.activity, info.getTitle(), Toast.LENGTH_SHORT).show();
		}
	}
	
	final RequestDetailReportTask task;
	
	private final MessageInfo info;
}
