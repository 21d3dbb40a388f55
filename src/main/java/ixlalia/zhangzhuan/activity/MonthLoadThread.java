/*
 * Background thread that requests month.php and stores the parsed month money list in the
 * activity's plans, or null when the request returns null. It sets plans before posting
 * MonthLoadResultRunnable to the UI thread, so the runnable always sees the new value.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class MonthLoadThread extends Thread {
	
	final ApplyActivity activity;
	
	MonthLoadThread(ApplyActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		final MessageInfo msg = ApiClient.request("month.php");
		if (msg == null)
			activity.plans = null;
		else
			activity.plans = JsonParser.parseMonthMoneyList(msg.getContent());
		activity.runOnUiThread(new MonthLoadResultRunnable(this, msg));
	}
}
