/*
 * Applies the result of one background list-page fetch on the UI thread. It hides that page's
 * loading layout and shows its list. It then toasts a network error, starts a login task, or
 * toasts the server title, and hands any parsed profiles to RequirementManagerActivity.showList
 * for the page given by type.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.model.UserProfile;
import ixlalia.zhangzhuan.util.LoginTask;

final class ActivityListLoadedRunnable implements Runnable {
	ActivityListLoadedRunnable(final ActivityListLoader loader, final int inType, final int inPosition, final MessageInfo inInfo, final List<UserProfile> inList) {
		parent = loader;
		type = inType;
		position = inPosition;
		info = inInfo;
		list = inList;
	}

	@Override
	public final void run() {
		// Returns before touching any view once the activity is finishing, because the fetch can
		// finish after the screen has started closing.
		if (parent.activity.isFinishing()) return;
		parent.activity.pages.get(type).findViewById(R.id.view_loading_layout).setVisibility(View.GONE);
		parent.activity.lists[type].setVisibility(View.VISIBLE);
		// A position of 60 also resets the list's loading state and hides that page's
		// pull-to-refresh progress.
		if (position == 60) {
			parent.activity.lists[type].resetLoading();
			parent.activity.pages.get(type).findViewById(R.id.pull_refresh_progress).setVisibility(View.GONE);
		}
		if (info == null) {
			Toast.makeText(parent.activity, parent.activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
		} else {
			if (info.getCount() == 2) {
				// Count 2 starts a LoginTask and passes this position along to it, while count 1
				// only toasts the server's title.
				new LoginTask(null, parent.activity, position, true, false).execute(new String[0]);
			} else if (info.getCount() == 1) {
				Toast.makeText(parent.activity, info.getTitle(), Toast.LENGTH_SHORT).show();
			}

			// The list is shown for any non-null list, whatever the count was.
			if (list != null) {
				RequirementManagerActivity.showList(parent.activity, type, list);
			}
		}
	}
	
	final ActivityListLoader parent;
	
	private final int type;
	
	private final int position;
	
	private final MessageInfo info;
	
	private final List<UserProfile> list;
}
