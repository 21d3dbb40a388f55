/*
 * Sends a report about the user named by the intent's "username" extra on a background thread,
 * then passes the reply to ReportUiUpdater.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class ReportThread extends Thread {
	final BidDetailActivity activity;
	private final String content;

	ReportThread(BidDetailActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public final void run() {
		// Parameters are sent as alternating key and value entries.
		MessageInfo result = ApiClient.request("report.php?", new Object[] {
				"username",
				activity.getIntent().getStringExtra("username"), "content", content });
		activity.runOnUiThread(new ReportUiUpdater(this, result));
	}
}
