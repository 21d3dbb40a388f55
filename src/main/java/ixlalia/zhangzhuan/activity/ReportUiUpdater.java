/*
 * Shows the outcome of a report on the UI thread. After closing the progress dialog, it toasts a
 * network error for a null reply, or the server's title for any other reply.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class ReportUiUpdater implements Runnable {
	final ReportThread thread;
	private final MessageInfo result;

	ReportUiUpdater(ReportThread thread, MessageInfo result) {
		this.thread = thread;
		this.result = result;
	}

	@Override
	public final void run() {
		// Nothing runs once the activity is finishing, so no toast appears on a closing screen.
		if (!thread.activity.isFinishing()) {
			if (thread.activity.pDialog.isShowing()) {
				thread.activity.pDialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(thread.activity,
						thread.activity.getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(thread.activity, result.getTitle(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
