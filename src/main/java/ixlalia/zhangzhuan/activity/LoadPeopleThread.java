/*
 * Fetches one page of the circle list for the activity's username on a worker thread, using
 * pageIndex and pageLimit as the start and finish parameters. It then posts the list, the header
 * fields and the raw response to LoadPeopleResultRunnable.
 */
package ixlalia.zhangzhuan.activity;

import java.util.ArrayList;
import java.util.HashMap;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class LoadPeopleThread extends Thread {
	final CircleActivity activity;
	
	private final int page;
	
	LoadPeopleThread(CircleActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}
	
	@Override
	public final void run() {
		MessageInfo response = ApiClient.request("message_people.php?", "start", activity.pageIndex, "finish", activity.pageLimit, 
				"username", activity.username);
		
		ArrayList list = null;
		String header = null, thumb = null, cover = null;
		if (response != null && response.getCount() == 0) {
			// parse result
			HashMap infos = JsonParser.parseMessageSummary(activity, response.getContent(), activity);
			// The list entry is read unconditionally, while the header strings stay null unless
			// their keys are present in the parsed map.
			list = (ArrayList) infos.get("list");
			if (infos.containsKey("weixinimages")) cover = (String) infos.get("weixinimages");
			if (infos.containsKey("name")) header = (String) infos.get("name");
			if (infos.containsKey("photo")) thumb = (String) infos.get("photo");
		}
		
		// hasMore is set here, before the UI post, and is true only for a full page. For example,
		// with pageLimit 10, a page of 10 items gives true, while 7 items or a failed request
		// gives false.
		if (list != null && list.size() == activity.pageLimit) {
			activity.hasMore = true;
		} else {
			activity.hasMore = false;
		}
		
		activity.runOnUiThread(new LoadPeopleResultRunnable(this, page, list, response, header, thumb, cover));
	}
}
