/*
 * Applies a votechatlist.php reply to VoteDetailActivity on the UI thread, unless the activity is
 * finishing. It first swaps the loading view for the list, title button and comment bar. If a
 * next-page load was pending, it clears loaded and shows the end footer instead of the loading
 * footer. Count 0 passes the parsed list to showChatList, count 2 starts a LoginTask with
 * VoteChatRetryCallback, and other outcomes toast.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class VoteChatLoadRunnable implements Runnable {
	/** chat load thread */
	final VoteChatLoadThread loader;
	private final MessageInfo result;
	private final List list;

	VoteChatLoadRunnable(VoteChatLoadThread loadThread,	MessageInfo result, List list) {
			super();
			this.loader = loadThread;
			this.result = result;
			this.list = list;
		}

		@Override
		public final void run() {
			if (loader.activity.isFinishing()) {
				return;
			}
			loader.activity.findViewById(R.id.item_loading).setVisibility(View.GONE);
			loader.activity.findViewById(R.id.list_view).setVisibility(View.VISIBLE);
			loader.activity.findViewById(R.id.title_create).setVisibility(View.VISIBLE);
			loader.activity.findViewById(R.id.comment_layout).setVisibility(View.VISIBLE);
			// VoteChatScrollListener sets loaded when it requests the next page. Clearing it here
			// lets the next scroll to the end request another page.
			if (loader.activity.loaded) {
				loader.activity.loaded = false;
				loader.activity.footerLoadingView.setVisibility(View.GONE);
				loader.activity.footerEndView.setVisibility(View.VISIBLE);
			}
			if (result == null) {
				Toast.makeText(loader.activity, loader.activity.getString(2131296261),
						Toast.LENGTH_SHORT).show();
			} else if (result.getCount() == 2) {
				new LoginTask(new VoteChatRetryCallback(this), loader.activity, 58,
						true, false).execute(new String[0]);
			} else if (result.getCount() == 0) {
				VoteDetailActivity.showChatList(loader.activity, list);
			} else {
				Toast.makeText(loader.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
