/*
 * Shows the withdrawal.php reply on the UI thread. It closes the progress dialog if it is still
 * shown, reports a missing reply as a timeout, starts a re-login on count 2, and otherwise shows
 * the server's title.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class WithdrawResultRunnable implements Runnable
{
	final WithdrawThread thread;
	private final MessageInfo result;
	
	WithdrawResultRunnable(final WithdrawThread thread, final MessageInfo result)
	{
		this.thread = thread;
		this.result = result;
	}
	
	@Override
	public final void run()
	{
		// The isShowing check lets this run even when the dialog is already gone.
		if (thread.activity.progressDialog.isShowing())
		{
			thread.activity.progressDialog.dismiss();
		}

		if (result == null)
		{
			Toast.makeText(thread.activity, thread.activity.getString(R.string.request_timeout), Toast.LENGTH_SHORT).show();
		}
		else if (result.getCount() == 2)
		{
			// log in again
			new LoginTask(null, thread.activity, -1, true, false).execute(new String[] {});
		}
		else
		{
			if (result.getCount() == 0)
			{
				// On count 0, a wallet broadcast goes out before the toast, so registered
				// receivers learn of the withdrawal.
				Intent intent = new Intent("ixlalia.zhangzhuan.wallet");
				thread.activity.sendBroadcast(intent);
			}
			
			Toast.makeText(thread.activity, result.getTitle(), Toast.LENGTH_SHORT)
				.show();
		}
	}
}
