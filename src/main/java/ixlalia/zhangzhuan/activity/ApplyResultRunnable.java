/*
 * Runs on the UI thread with ApplyThread's reply: it closes the loading dialog, then handles a
 * missing reply, a session that needs a new login, or a final answer. The result count decides the
 * case: 2 starts a LoginTask whose ApplyCallback reloads the plans, and 0 stores the applied money
 * and month in the shared user info and closes the activity with RESULT_OK.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class ApplyResultRunnable implements Runnable
{
	final ApplyThread thread;
	private final MessageInfo result;
	
	ApplyResultRunnable(final ApplyThread thread, final MessageInfo result)
	{
		this.thread = thread;
		this.result = result;
	}
	
	@Override
	public final void run()
	{
		thread.activity.loadingDialog.dismiss();
		
		// A null result is reported with the timeout message.
		if (result == null)
		{
			Toast.makeText(
					thread.activity,
					thread.activity
							.getString(R.string.request_timeout),
					Toast.LENGTH_SHORT).show();
		}
		else if (result.getCount() == 2)
		{
			// log in again, then retry
			new LoginTask(new ApplyCallback(this), thread.activity, 1, true, false)
					.execute(new String[] {});
		}
		else
		{		
			Toast.makeText(thread.activity, result.getTitle(), Toast.LENGTH_SHORT)
				.show();
			
			if (result.getCount() == 0)
			{
				// pendingValue and pendingTag were set by ApplyThread before the request, so they
				// hold the plan just applied.
				ModelApplication.userInfo.setMoney(thread.activity.pendingValue);
				ModelApplication.userInfo
						.setMonth(thread.activity.pendingTag);

				thread.activity.setResult(Activity.RESULT_OK);
				thread.activity.finish();
			}
		}
	}
}
