/*
 * Sends the buy request for the activity's model username off the UI thread. It then posts the
 * response, which may be null, to BuyResultHandler on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class BuyRequestThread extends Thread {
	final ModelSigningActivity activity;

	BuyRequestThread(ModelSigningActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MessageInfo response = ApiClient.request("buy.php?", new Object[] { "username", this.activity.model.getUsername() });
		this.activity.runOnUiThread(new BuyResultHandler(this, response));
	}
}
