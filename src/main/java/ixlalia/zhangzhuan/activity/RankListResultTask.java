/*
 * Handles the outcome of a RankListThread request on the UI thread. It hides the loading view,
 * shows the list, reports failures with a toast and passes the parsed ranks to
 * RankActivity.showRanks.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.model.UserProfile2;

/**
 * 排行榜加载结果Runnable
 * 
 *
 */
final class RankListResultTask implements Runnable {
	final RankListThread loader;
	private final int requestCode;
	private final MessageInfo response;
	private final List<UserProfile2> rankList;
	
	RankListResultTask(RankListThread loader, int requestCode, MessageInfo response, 
			List<UserProfile2> rankList) {
		this.loader = loader;
		this.requestCode = requestCode;
		this.response = response;
		this.rankList = rankList;
	}

	@Override
	public void run() {
		// Nothing runs if the activity is finishing, so the views of a closing screen are left
		// alone.
		if (!loader.rankActivity.isFinishing()) {
			loader.rankActivity.findViewById(R.id.loadingLayout).setVisibility(View.GONE);
			loader.rankActivity.listView.setVisibility(View.VISIBLE);
			
			// Request code 60 also ends the list's bottom loading state and hides the
			// scroll-loading footer.
			if (requestCode == 60) {
				loader.rankActivity.listView.resetLoading();
				loader.rankActivity.findViewById(R.id.scrollLoadingLayout).setVisibility(View.GONE);
			}
			if (response == null) {
				Toast.makeText(loader.rankActivity,
						loader.rankActivity.getString(R.string.load_fail),
						Toast.LENGTH_SHORT).show();
			} else if (response.getCount() == 1) {
				// A response count of 1 shows the title sent by the server as the toast text.
				Toast.makeText(loader.rankActivity, response.getTitle(),
						Toast.LENGTH_SHORT).show();
			} 
			// showRanks is called even after a failure, and in that case rankList is null.
			RankActivity.showRanks(loader.rankActivity, rankList);
		}
	}
}
