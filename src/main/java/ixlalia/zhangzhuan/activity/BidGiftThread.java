/*
 * Sends a gift bid with the chosen quantity on a background thread, then forwards the reply and
 * the cost to BidGiftUiUpdater.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class BidGiftThread extends Thread {
	final BidDetailActivity activity;
	private final int quantity;
	/**
	 * Not sent to the server; it is used afterward only to lower the local balance.
	 */
	private final int cost;

	BidGiftThread(BidDetailActivity activity, int quantity, int cost) {
		this.activity = activity;
		this.quantity = quantity;
		this.cost = cost;
	}

	@Override
	public final void run() {
		MessageInfo giftResult = ApiClient.request("bidding_gifts.php?", "id",
				activity.detail.getStatus(), "quantity", quantity);
		activity.runOnUiThread(new BidGiftUiUpdater(this, giftResult, cost));
	}
}
