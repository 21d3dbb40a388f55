package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

/**
 * Sends the confirmation of a closed bid (id = the bid's id) off the UI thread, then hands the
 * response to BidSubmitUiUpdater.
 */
final class BidSubmitThread extends Thread {
	final BidDetailActivity activity;
	private final String id;

	BidSubmitThread(BidDetailActivity activity, String id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public final void run() {
		MessageInfo response = ApiClient.request("bidding_confirm.php?", "id", id);
		activity.runOnUiThread(new BidSubmitUiUpdater(this, response));
	}
}
