/*
 * Runs on the UI thread with BidSubmitThread's reply, where result is null when the request
 * failed. It reaches the activity through the thread, because the thread holds the only reference
 * to it.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

/**
 * Applies the confirmation result on the UI thread: closes the loading dialog, reloads the detail
 * on count 0 and shows the server title.
 */
final class BidSubmitUiUpdater implements Runnable {
	final BidSubmitThread thread;
	private final MessageInfo result;

	BidSubmitUiUpdater(BidSubmitThread thread, MessageInfo result) {
		this.thread = thread;
		this.result = result;
	}

	@Override
	public final void run() {
		// Once the screen is finishing nothing is touched, so neither the dialog nor a toast is
		// used after the activity closes.
		if (!thread.activity.isFinishing()) {
			if (thread.activity.pDialog.isShowing()) {
				thread.activity.pDialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(thread.activity,
						thread.activity.getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();
			} else if (result.getCount() == 2) {
				// Count 2 starts a LoginTask for the activity instead of showing the server title.
				new LoginTask(null, thread.activity, 0, true, false)
						.execute(new String[0]);
			} else {
				// Any other count shows the title, but only 0 reloads the detail first.
				if (result.getCount() == 0) {
					BidDetailActivity.onResultChanged(thread.activity);
				}
				Toast.makeText(thread.activity, result.getTitle(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
