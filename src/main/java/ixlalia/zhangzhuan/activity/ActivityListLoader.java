/*
 * Fetches one page of activity entries off the UI thread for the page index type. It uses the
 * activity's pageNumbers entry as the start and pageSize as the finish value, and parses the
 * content into UserProfile items. It records in pageLoaded whether the page came back full and
 * posts the outcome to the UI thread through ActivityListLoadedRunnable.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.model.UserProfile;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class ActivityListLoader extends Thread {
	ActivityListLoader(final RequirementManagerActivity parent, final int inType, final int inPosition) {
		super();
		activity = parent;
		type = inType;
		position = inPosition;
	}
	
	@Override
	public final void run() {
		MessageInfo info = null;
		List<UserProfile> list = null;
		// Type 1 (joined) uses the participate list endpoint; any other type (published) uses the editing endpoint.
		if (type == 1) {
			info = ApiClient.request("beansparticipateactivitylist.php?", "start", activity.pageNumbers[type], "finish", activity.pageSize);
		} else {
			info = ApiClient.request("beanseditingactivitylist.php?", "start", activity.pageNumbers[type], "finish", activity.pageSize);
		}
		if (info != null) {
			list = JsonParser.parseActivityDetailList(info.getContent());
		}
		// A page counts as full only when it has exactly pageSize items. For example, with
		// pageSize 10, 10 items set pageLoaded true, while 7 items or a null list set it false,
		// which the progress callbacks read before loading more.
		if (list != null && list.size() == activity.pageSize) {
			activity.pageLoaded[type] = true;
		} else {
			activity.pageLoaded[type] = false;
		}
		// Both the raw info and the parsed list go to the UI thread, where all view updates
		// happen.
		activity.runOnUiThread(new ActivityListLoadedRunnable(ActivityListLoader.this, type, position, info, list));
	}
	
	final RequirementManagerActivity activity;
	
	private final int type;
	
	private final int position;
}
