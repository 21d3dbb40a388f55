/*
 * Background thread that posts the activity's username to attention.php and passes the result,
 * which may be null, to AttentionResultTask on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class AttentionThread extends Thread {

	final InfoDetailActivity activity;
	
	AttentionThread(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MessageInfo result = ApiClient.request("attention.php?",
				"username", activity.username);
		activity.runOnUiThread(new AttentionResultTask(this, result));
	}
}
