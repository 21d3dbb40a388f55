/*
 * Background thread that requests one page of rankings using the activity's pageIndex and
 * pageSize, parses the profiles when the response count is 0, sets the activity's loading flag and
 * posts a RankListResultTask to the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.model.UserProfile2;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * 排行榜加载线程
 *
 */
final class RankListThread extends Thread {

	private final int requestCode;
	final RankActivity rankActivity;

	RankListThread(RankActivity parent, int requestCode) {
		this.rankActivity = parent;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		MessageInfo message = ApiClient.request("top.php?",
				"start", rankActivity.pageIndex, "finish", rankActivity.pageSize);

		List<UserProfile2> list = null;
		if (message != null && message.getCount() == 0) {
			list = JsonParser.parseUserDetailList(message.getContent());
		}
		//列表可能不够10条
		if(list == null || list.size() != rankActivity.pageSize)  {
			rankActivity.loading = false;
		} else {
			//如果返回10条刚好满一页,可能还会有数据
			rankActivity.loading = true;
		}

		// 将用户信息加载到ListView中
		rankActivity
				.runOnUiThread(new RankListResultTask(this, requestCode, message, list));
	}
}
