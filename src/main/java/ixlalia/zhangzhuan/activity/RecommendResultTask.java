/*
 * Shows the recommendation result on the UI thread. It replaces the loading view with the scroll
 * view, shows failures in a toast, and on count 0 passes the list to RecommendActivity.showList.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

/**
 * 加载推荐信息结果Runnable
 * 
 *
 */
final class RecommendResultTask implements Runnable {
	final RecommendLoadThread loader;
	private final MessageInfo response;
	private final List<String> list;
	
	RecommendResultTask(RecommendLoadThread loader, MessageInfo response, List<String> list) {
		this.loader = loader;
		this.response = response;
		this.list = list;
	}

	public void run() {
		loader.activity.findViewById(R.id.loadingLayout).setVisibility(View.GONE);
		loader.activity.findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
		
		if (response == null) {
			Toast.makeText(loader.activity,
					loader.activity.getString(R.string.load_fail),
					Toast.LENGTH_SHORT).show();
		} else if (response.getCount() != 0) {
			// Count 2 starts a login with a RecommendReloadCallback, so a successful login calls
			// loadRecommend and repeats the request. Any other non-zero count shows the server
			// title in a toast.
			if (response.getCount() == 2) {
				new LoginTask(new RecommendReloadCallback(this), loader.activity, 58,
				true, false).execute();
			} else {
				Toast.makeText(loader.activity, response.getTitle(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			RecommendActivity.showList(loader.activity, list);
		}
	}
}
