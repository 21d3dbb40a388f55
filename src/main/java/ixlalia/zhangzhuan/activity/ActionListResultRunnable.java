/*
 * Runs on the UI thread with the result of an activity-list request made by ActivityListThread. It
 * first hides the loading view and shows the list, then branches on the response. A null response
 * shows a network error toast. A count of 2 starts a LoginTask with request code 58 and an
 * AdapterReloadCallback for this runnable. A count of 0 passes the parsed list to
 * ActionManagerActivity.showActions. Any other count shows the response title as a toast.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class ActionListResultRunnable implements Runnable {
	final ActivityListThread parent;
	private final List activityList;
	private final MessageInfo response;

	ActionListResultRunnable(ActivityListThread parent, MessageInfo response, List activityList) {
		this.parent = parent;
		this.response = response;
		this.activityList = activityList;
	}

	@Override
	public final void run() {
		this.parent.activity.findViewById(R.id.pager_loading).setVisibility(View.GONE);
		this.parent.activity.listView.setVisibility(View.VISIBLE);
		if (this.response == null) {
			Toast.makeText(this.parent.activity, this.parent.activity.getString(R.string.data_network_error), Toast.LENGTH_SHORT).show();
		} else if (this.response.getCount() == 2) {
			new LoginTask(new AdapterReloadCallback(this), this.parent.activity, 58, true, false).execute(new String[0]);
		} else if (this.response.getCount() == 0) {
			ActionManagerActivity.showActions(this.parent.activity, this.activityList);
		} else {
			Toast.makeText(this.parent.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
		}
	}
}
