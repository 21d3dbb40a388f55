/*
 * Applies the whoreadmy.php reply to VisitorsActivity on the UI thread. The loading view is hidden
 * and the list shown before the result is checked, so they switch even on failure. Count 0 passes
 * the parsed visitors to showVisitors. Count 2 starts a LoginTask with VisitorsRetryCallback. A
 * null result or any other count shows a toast.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class VisitorsLoadRunnable implements Runnable {
		/** load thread */
	final VisitorsLoadThread loader;
	private final MessageInfo result;
	private final List visitors;

	VisitorsLoadRunnable(VisitorsLoadThread loadThread,	MessageInfo result,	List list) {
			super();
			this.loader = loadThread;
			this.result = result;
			this.visitors = list;
		}

		@Override
		public final void run() {
			loader.activity.findViewById(R.id.item_loading).setVisibility(View.GONE);
			loader.activity.visitorList.setVisibility(View.VISIBLE);
			if (result == null) {
				Toast.makeText(loader.activity, loader.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
			} else {
				if (result.getCount() == 2) {
					new LoginTask(new VisitorsRetryCallback(this), loader.activity, 58,
							true, false).execute();
				} else if (result.getCount() == 0) {
					VisitorsActivity.showVisitors(loader.activity, visitors);
				} else {
					Toast.makeText(loader.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
