/*
 * Background thread that sends the model's username to buy_numbers.php and posts the result, which
 * may be null, to BuyNumbersResultTask on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class BuyNumbersThread extends Thread {

	final InfoDetailActivity activity;
	
	BuyNumbersThread(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MessageInfo result = ApiClient.request("buy_numbers.php?",
				"username", activity.model.getUsername());
		activity.runOnUiThread(new BuyNumbersResultTask(this, result));
	}
}
