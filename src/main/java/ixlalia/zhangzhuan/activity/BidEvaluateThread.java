/*
 * Sends the user's evaluation of the current bidding on a background thread and passes the reply
 * to BidEvaluateUiUpdater on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class BidEvaluateThread extends Thread {
	final BidDetailActivity activity;
	private final String evaluation;

	BidEvaluateThread(BidDetailActivity activity, String evaluation) {
		this.activity = activity;
		this.evaluation = evaluation;
	}

	@Override
	public final void run() {
		// The bidding id is read from detail.getStatus(), so the detail must already be loaded.
		MessageInfo response = ApiClient.request("bidding_evaluate.php?", "id",
				activity.detail.getStatus(), "evaluate", evaluation);
		activity.runOnUiThread(new BidEvaluateUiUpdater(this, response));
	}
}
