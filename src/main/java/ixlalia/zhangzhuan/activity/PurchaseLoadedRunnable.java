/*
 * Applies the purchase list result on the UI thread. It swaps the loading layout for the list
 * view, then handles the response. A null response toasts a network error, count 2 starts a login
 * whose ConfirmCallback reloads data on success, count 0 shows the parsed list, and any other
 * count toasts the server title.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.Announcement;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class PurchaseLoadedRunnable implements Runnable {
	PurchaseLoadedRunnable(final PurchaseLoadThread loadThread, final MessageInfo inInfo, final List<Announcement> inList) {
		parent = loadThread;
		info = inInfo;
		list = inList;
	}

	@Override
	public final void run() {
		// The loading layout is hidden and the list shown before the result is checked, so the
		// spinner is gone on every outcome.
		View loadingLayout = parent.activity.findViewById(R.id.view_loading_layout);
		loadingLayout.setVisibility(View.GONE);
		parent.activity.findViewById(R.id.sign_listview).setVisibility(View.VISIBLE);
		if (info == null) {
			Toast.makeText(parent.activity, parent.activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
		} else {
			if (info.getCount() == 2) {
				new LoginTask(new ConfirmCallback(PurchaseLoadedRunnable.this), parent.activity, 58, true, false).execute();
			} else if (info.getCount() == 0) {
				// Only count 0 passes the parsed list on, and other counts drop it.
				parent.activity.showList(list);
			} else {
				Toast.makeText(parent.activity, info.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	final PurchaseLoadThread parent;
	
	private final MessageInfo info;
	
	private final List<Announcement> list;
}
