/*
 * Applies a page of circle list data on the UI thread after LoadPeopleThread fetches it. The page
 * code picks the mode: 58 replaces the activity's comments with the new list, and 60 appends to it
 * and ends the list's loading state. The response count then decides between a toast, a new login
 * through LoginTask, or showing the header and list.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class LoadPeopleResultRunnable implements Runnable {
	final LoadPeopleThread loadThread;
	private final int page;
	private final ArrayList people;
	private final MessageInfo response;
	private final String name, photo, weixinImages;
	
	LoadPeopleResultRunnable(LoadPeopleThread loadThread, int page, ArrayList people, MessageInfo response, String name, String photo, String weixinImages) {
		this.loadThread = loadThread;
		this.page = page;
		this.people = people;
		this.response = response;
		this.name = name;
		this.photo = photo;
		this.weixinImages = weixinImages;
	}
	
	@Override
	public final void run() {
		// If the activity is finishing or listView is missing, the result is dropped. Otherwise
		// the placeholder view is hidden and the list shown before any outcome is checked.
		if (!loadThread.activity.isFinishing() && loadThread.activity.listView != null) {
			loadThread.activity.findViewById(R.id.view_outgoing).setVisibility(View.GONE);
			loadThread.activity.listView.setVisibility(View.VISIBLE);
			
			// apply result
			if (page == 58) {
				// first time
				loadThread.activity.comments = people;
			} else if (page == 60) {
				// For page 58, the list above is replaced even when people is null. For page 60,
				// appending is skipped unless both lists exist, so a failed page leaves the
				// current list as it is.
				if (loadThread.activity.comments != null && people != null) {
					loadThread.activity.comments.addAll(people);
				}
				
				// notify
				loadThread.activity.listView.resetLoading();
				//remove loading indicator
				loadThread.activity.findViewById(R.id.loading_more).setVisibility(View.GONE);
			}
			
			// is valid data
			if (response == null) {
				Toast.makeText(loadThread.activity, loadThread.activity.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
			} else {
				// Count 0 is success, 1 shows the server's title, and 2 starts LoginTask with the
				// same page code.
				if (response.getCount() == 2) {
					// Token expired
					new LoginTask(null, loadThread.activity, page, true, false).execute();
				} else if (response.getCount() == 1) {
					// error
					Toast.makeText(loadThread.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
				} else {
					if (page == 58) {
						// load header				
						CircleActivity.showHeader(loadThread.activity, name, photo, weixinImages);
					}
					
					// load items
					CircleActivity.showList(loadThread.activity);
					
					// jump to top
					if (page == 58) {
						// Only the first page scrolls back to the top, so loading more keeps the
						// current scroll position.
						loadThread.activity.listView.setSelection(0);
					}
				}
			}
		}
	}
}
