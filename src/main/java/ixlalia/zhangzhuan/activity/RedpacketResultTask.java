/*
 * Applies a red-packet list result on the UI thread. The request code decides which loading state
 * ends. Codes 58 and 59 both clear the resumed flag, and 59 also resets the pull-to-refresh view.
 * Code 60 ends bottom paging and hides its footer. The response count is handled next, and any
 * non-null list is passed to showList with its start offset.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.model.BiddingRecord;
import ixlalia.zhangzhuan.util.LoginTask;

/**
 * 加载红包列表结果Runnable
 * 
 *
 */
final class RedpacketResultTask implements Runnable {
	final RedpacketLoadThread loader;
	private final int requestCode;
	private final MessageInfo response;
	private final List<BiddingRecord> list;
	private final int start;
	
	RedpacketResultTask(RedpacketLoadThread loader, int requestCode, MessageInfo response, 
			List<BiddingRecord> list, int start) {
		this.loader = loader;
		this.requestCode = requestCode;
		this.response = response;
		this.list = list;
		this.start = start;
	}

	public void run() {
		loader.activity.findViewById(R.id.loadingLayout).setVisibility(View.GONE);
		loader.activity.scrollView.setVisibility(View.VISIBLE);
		
		// Clearing resumed lets RedpacketRefreshListener start a new refresh and
		// RedpacketPagingListener load pages again.
		if (requestCode == 58) {
			loader.activity.resumed = false;
		} else if (requestCode == 59) {
			loader.activity.resumed = false;
			loader.activity.scrollView.reset();
		} else if (requestCode == 60) {
			loader.activity.listView.resetLoading();
			loader.activity.findViewById(R.id.scrollLoadingLayout).setVisibility(View.GONE);
		}
		if (response == null) {
			Toast.makeText(loader.activity,
					loader.activity.getString(R.string.load_fail),
					Toast.LENGTH_SHORT).show();
		} else {
			// Count 2 starts a login with no callback, so the list is not reloaded after the
			// login. Count 1 shows the server title in a toast.
			if (response.getCount() == 2) {
				new LoginTask(null, loader.activity, -1,
				true, false).execute();
			} else if (response.getCount() == 1) {
				Toast.makeText(loader.activity, response.getTitle(),
						Toast.LENGTH_SHORT).show();
			} 
			// The list is non-null only when the loader parsed a response with count 0. start is
			// passed so that showList knows which offset this page begins at.
			if(list != null) {
				RedpacketActivity.showList(loader.activity, list, start);
			}
		}
	}
}
