/*
 * Handles the evaluation reply on the UI thread. Count 2 starts a login, and count 0 refreshes the
 * detail screen. Every non-null reply other than count 2 shows the server's title.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class BidEvaluateUiUpdater implements Runnable {
	final BidEvaluateThread thread;
	private final MessageInfo result;

	BidEvaluateUiUpdater(BidEvaluateThread thread, MessageInfo result) {
		this.thread = thread;
		this.result = result;
	}

	@Override
	public final void run() {
		// Skipped once the activity is finishing.
		if (!thread.activity.isFinishing()) {
			if (thread.activity.pDialog.isShowing()) {
				thread.activity.pDialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(thread.activity,
						thread.activity.getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();
			} else if (result.getCount() == 2) {
				// Count 2 shows no toast; only the login task runs.
				new LoginTask(null, thread.activity, 0, true, false)
						.execute();
			} else {
				if (result.getCount() == 0) {
					BidDetailActivity.onResultChanged(thread.activity);
				}
				Toast.makeText(thread.activity, result.getTitle(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
