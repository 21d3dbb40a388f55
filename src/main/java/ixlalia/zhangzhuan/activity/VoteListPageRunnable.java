/*
 * Applies a vote-list page on the UI thread unless the activity is finishing. After hiding the
 * loading view and showing the scroll view, it branches on the response. A null response shows the
 * network error toast. A count of 2 starts a LoginTask keyed by the same action code. A count of 0
 * passes the entries to showList. Any other count toasts the title.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class VoteListPageRunnable implements Runnable {
	final VoteListLoadThread parent;
	private final int action;
	private final List playerList;
	private final MessageInfo response;

	VoteListPageRunnable(VoteListLoadThread parent, MessageInfo response, int action, List playerList) {
		this.parent = parent;
		this.response = response;
		this.action = action;
		this.playerList = playerList;
	}

	@Override
	public final void run() {
		if (!this.parent.activity.isFinishing()) {
			this.parent.activity.findViewById(R.id.pager_loading).setVisibility(View.GONE);
			this.parent.activity.scrollView.setVisibility(View.VISIBLE);
			if (this.response == null) {
				Toast.makeText(this.parent.activity, this.parent.activity.getString(R.string.data_network_error), Toast.LENGTH_SHORT).show();
			} else if (this.response.getCount() == 2) {
				// VoteListRetryCallback reloads only for code 58, so a successful login after a 59
				// or 60 load does not fetch again.
				new LoginTask(new VoteListRetryCallback(this), this.parent.activity, this.action, true, false).execute(new String[0]);
			} else if (this.response.getCount() == 0) {
				this.parent.activity.showList(this.playerList);
			} else {
				Toast.makeText(this.parent.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
			}
			// These flags are cleared for every outcome, including the login branch. Code 58 ends
			// a refresh. Code 59 ends a refresh and also resets the scroll view. Code 60 ends
			// load-more and hides its indicator.
			if (this.action == 58) {
				this.parent.activity.isRefreshing = false;
			} else if (this.action == 59) {
				this.parent.activity.isRefreshing = false;
				this.parent.activity.scrollView.reset();
			} else if (this.action == 60) {
				this.parent.activity.isLoadingMore = false;
				this.parent.activity.findViewById(R.id.more_indicator).setVisibility(View.GONE);
			}
		}
	}
}
