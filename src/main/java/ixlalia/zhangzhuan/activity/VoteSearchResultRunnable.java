/*
 * Shows a vote search result on the UI thread unless the activity is finishing. It first swaps the
 * progress view for the list. A null response shows the network error toast. A count of 2 starts a
 * LoginTask with code 58, whose callback repeats the search. A count of 0 passes the entries to
 * showList. Any other count toasts the response title.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class VoteSearchResultRunnable implements Runnable {
	final VoteSearchThread parent;
	private final List playerList;
	private final MessageInfo response;

	VoteSearchResultRunnable(VoteSearchThread parent, MessageInfo response, List playerList) {
		this.parent = parent;
		this.response = response;
		this.playerList = playerList;
	}

	@Override
	public final void run() {
		if (!this.parent.activity.isFinishing()) {
			this.parent.activity.progressView.setVisibility(View.GONE);
			this.parent.activity.listView.setVisibility(View.VISIBLE);
			if (this.response == null) {
				Toast.makeText(this.parent.activity, this.parent.activity.getString(R.string.data_network_error), Toast.LENGTH_SHORT).show();
			} else if (this.response.getCount() == 2) {
				new LoginTask(new VoteSearchRetryCallback(this), this.parent.activity, 58, true, false).execute(new String[0]);
			} else if (this.response.getCount() == 0) {
				this.parent.activity.showList(this.playerList);
			} else {
				Toast.makeText(this.parent.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
