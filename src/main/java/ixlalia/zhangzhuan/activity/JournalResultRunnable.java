/*
 * Applies a journal load on the UI thread. The list is always revealed and the loading view
 * hidden, and then the response is handled: null shows the generic error, a count of 2 starts a
 * LoginTask, 0 passes the journals to DynamicActivity.showJournals, and any other count shows the
 * title in a toast.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

/**
 * 圈子结果接收线程
 * 
 * @name JournalResultRunnable
 */
final class JournalResultRunnable implements Runnable {
	final JournalLoadThread loader;
	private final List journals;
	private final MessageInfo response;

	JournalResultRunnable(JournalLoadThread loader, List journals, MessageInfo response) {
		this.loader = loader;
		this.journals = journals;
		this.response = response;
	}

	@Override
	public final void run() {
		// The "more" view is shown only for a non-empty list and is never hidden here.
		if (journals != null && journals.size() > 0) {
			loader.activity.findViewById(R.id.journal_more).setVisibility(View.VISIBLE);
		}
		loader.activity.listView.setVisibility(View.VISIBLE);
		loader.activity.findViewById(R.id.list_loading).setVisibility(View.GONE);
		if (response == null) {
			Toast.makeText(loader.activity, loader.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
		} else {
			if (response.getCount() == 2) {
				new LoginTask(null, loader.activity, -1, true, false).execute();
			} else {
				if (response.getCount() == 0) {
					DynamicActivity.showJournals(loader.activity, journals);
				} else {
					Toast.makeText(loader.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
