/*
 * Applies a page load for one manager tab on the UI thread. It hides the tab's loading panel,
 * shows its list, and reports network, login or server errors. Any parsed records are handed to
 * the activity.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class LoadBiddingListUiUpdater implements Runnable {
	final LoadBiddingListThread thread;
	private final int tabIndex;
	private final int pageIndex;
	private final MessageInfo result;
	private final List list;

	LoadBiddingListUiUpdater(LoadBiddingListThread thread,
			int currentTabIndex, int currentPageIndex, MessageInfo response,
			List records) {
		this.thread = thread;
		tabIndex = currentTabIndex;
		pageIndex = currentPageIndex;
		result = response;
		list = records;
	}

	@Override
	public final void run() {
		((View) thread.activity.pageViews.get(tabIndex))
				.findViewById(R.id.loading_panel).setVisibility(View.GONE);
		thread.activity.listViews[tabIndex]
				.setVisibility(View.VISIBLE);
		// Only a pageIndex of 60 resets the list's loading state and hides its footer.
		if (pageIndex == 60) {
			thread.activity.listViews[tabIndex].resetLoading();
			((View) thread.activity.pageViews.get(tabIndex))
					.findViewById(R.id.loading_footer_panel).setVisibility(
							View.GONE);
		}
		if (result == null) {
			Toast.makeText(thread.activity,
					thread.activity.getString(R.string.net_error),
					Toast.LENGTH_SHORT).show();
		} else {
			// Count 2 starts the login task with pageIndex as its third argument; count 1 shows
			// the server's title.
			if (result.getCount() == 2) {
				new LoginTask(null, thread.activity, pageIndex,
						true, false).execute();
			} else if (result.getCount() == 1) {
				Toast.makeText(thread.activity, result.getTitle(),
						Toast.LENGTH_SHORT).show();
			}
			// Records are applied even when the count is 1 or 2, as long as parsing produced a
			// list.
			if (list != null) {
				BiddingManagerActivity.setList(thread.activity, tabIndex,
						list);
			}
		}
	}
}
