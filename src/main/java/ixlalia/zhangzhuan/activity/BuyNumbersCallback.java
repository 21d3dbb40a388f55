/*
 * Login callback for the buy-numbers flow. After a successful login, a buynumbers value of 1 sets
 * the model count and opens the call dialog; any other value reloads the info instead.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class BuyNumbersCallback implements LoginCallback {

	private final BuyNumbersResultTask task;
	
	BuyNumbersCallback(BuyNumbersResultTask task) {
		this.task = task;
	}

	@Override
	public final void onResult(boolean success, HashMap data, int requestCode) {
		if (success) {
			// data must hold an Integer under "buynumbers".
			int buynumbers = (Integer) data.get("buynumbers");
			if (buynumbers == 1) {
				task.thread.activity.model.setCount(buynumbers);
				task.thread.activity.showCallDialog();
			} else {
				task.thread.activity.loadInfo();
			}
		}
	}
}
