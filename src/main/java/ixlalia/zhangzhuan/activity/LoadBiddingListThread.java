/*
 * Requests one page of 8 records for a manager tab on a background thread. It records whether the
 * page was full, then passes the reply and the parsed list to LoadBiddingListUiUpdater.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * 用于加载我的参与项或我的发起项的数据的线程
 */
final class LoadBiddingListThread extends Thread {
	final BiddingManagerActivity activity;
	private final int tabIndex;
	private final int pageIndex;

	LoadBiddingListThread(BiddingManagerActivity managerActivity,
			int currentTabIndex, int currentPageIndex) {
		activity = managerActivity;
		tabIndex = currentTabIndex;
		pageIndex = currentPageIndex;
	}

	@Override
	public final void run() {
		MessageInfo response;
		// Tab 0 uses one endpoint and any other index uses the other. Both send the tab's current
		// start offset and a page size of 8.
		if (tabIndex == 0) {
			// 我的参与项
			response = ApiClient.request("bidding_participate.php?", "start",
					activity.pageNumbers[tabIndex], "finish", 8);
		} else {
			// 我的发起项
			response = ApiClient.request("bidding_initiate.php?", "start",
					activity.pageNumbers[tabIndex], "finish", 8);
		}
		List records;
		if (response == null) {
			records = null;
		} else {
			records = JsonParser.parseActivityList(response.getContent());
		}
		// A full page of 8 marks that more may follow. A short page, a null list or a null reply
		// clears the flag, which the list load listeners check before asking for more.
		if (records != null && records.size() == 8) {
			activity.loadedFlags[tabIndex] = true;
		} else {
			activity.loadedFlags[tabIndex] = false;
		}
		activity.runOnUiThread(new LoadBiddingListUiUpdater(this, tabIndex,
				pageIndex, response, records));
	}
}
