/*
 * Runs on the UI thread after MonthLoadThread finishes its request: it hides the progress view,
 * shows the content and pager, then reacts to the message. A null message means the request failed
 * and shows a network-error toast; count 2 starts a LoginTask whose retry listener wraps this
 * runnable; count 0 shows the loaded plans; any other count toasts the message title.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class MonthLoadResultRunnable implements Runnable {
	
	private final MessageInfo msg;
	final MonthLoadThread thread;
	
	MonthLoadResultRunnable(MonthLoadThread thread, MessageInfo msg) {
		this.thread = thread;
		this.msg = msg;
	}
	
	public final void run() {
		thread.activity.findViewById(R.id.progress).setVisibility(View.GONE);
		thread.activity.findViewById(R.id.content).setVisibility(View.VISIBLE);
		thread.activity.pager.setVisibility(View.VISIBLE);
		if (msg == null)
			Toast.makeText(thread.activity, thread.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		else if (msg.getCount() == 2)
			new LoginTask(new ApplyManagerRetryListener(this), thread.activity, 58, true, false).execute(new String[0]);
		else if (msg.getCount() == 0)
			ApplyActivity.showPlans(thread.activity);
		else {
			Toast.makeText(thread.activity, msg.getTitle(), Toast.LENGTH_SHORT).show();
		}
	}
}
