/*
 * Handles the gift bid reply on the UI thread. It follows the evaluation flow, but on success it
 * also deducts the cost from the cached user balance.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class BidGiftUiUpdater implements Runnable {
	final BidGiftThread thread;
	private final MessageInfo result;
	private final int cost;

	BidGiftUiUpdater(BidGiftThread thread, MessageInfo result, int cost) {
		this.thread = thread;
		this.result = result;
		this.cost = cost;
	}

	@Override
	public final void run() {
		if (!thread.activity.isFinishing()) {
			if (thread.activity.pDialog.isShowing()) {
				thread.activity.pDialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(thread.activity,
						thread.activity.getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();
			} else if (result.getCount() == 2) {
				new LoginTask(null, thread.activity, 0, true, false)
						.execute();
			} else {
				if (result.getCount() == 0) {
					// The balance is held as a string: "100" with a cost of 30 is parsed, and the
					// balance is set to 70.0. A non-numeric balance makes parseDouble throw.
					ModelApplication.userInfo
							.setBalance(Double.parseDouble(ModelApplication.userInfo.getBalance())
									- cost);
					// The detail is refreshed only after the balance has been lowered.
					BidDetailActivity.onResultChanged(thread.activity);
				}
				Toast.makeText(thread.activity, result.getTitle(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
