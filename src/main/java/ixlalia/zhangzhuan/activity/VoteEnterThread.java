/*
 * Sends the sign-up request for the current vote to voteentername.php on a background thread,
 * using the intent action as the id. It then posts the reply to VoteEnterRunnable.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class VoteEnterThread extends Thread {
			/** activity */
			final VoteDetailActivity activity;

			VoteEnterThread(VoteDetailActivity activity) {
				super();
				this.activity = activity;
			}

			@Override
			public final void run() {
				MessageInfo result = ApiClient.request("voteentername.php", "id", activity.getIntent().getAction());
				activity.runOnUiThread(new VoteEnterRunnable(this, result));
			}
		}
