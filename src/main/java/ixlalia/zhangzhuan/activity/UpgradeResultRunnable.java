/*
 * Handles the upgrade.php reply on the UI thread after closing the loading dialog. A null reply
 * shows the timeout message, count 2 triggers a re-login, and any other count shows the server's
 * title.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class UpgradeResultRunnable implements Runnable
{
	final UpgradeThread upgradeThread;
	private final MessageInfo result;
	/**
	 * Case number of the request, handed to LoginTask so the retry after login can carry it.
	 */
	private final int caseType;
	
	UpgradeResultRunnable(final UpgradeThread upgradeThread, final MessageInfo result, final int caseType)
	{
		this.upgradeThread = upgradeThread;
		this.result = result;
		this.caseType = caseType;
	}
	
	@Override
	public final void run()
	{
		upgradeThread.activity.loadingDialog.dismiss();
		
		if (result == null)
		{
			Toast.makeText(
					upgradeThread.activity,
					upgradeThread.activity
							.getString(R.string.request_timeout),
					Toast.LENGTH_SHORT).show();
		}
		else if (result.getCount() == 2)
		{
			// log in again, then retry
			new LoginTask(new UpgradeCallback(this), upgradeThread.activity, caseType, true, false)
					.execute(new String[] {});
		}
		else
		{		
			Toast.makeText(upgradeThread.activity, result.getTitle(), Toast.LENGTH_SHORT)
				.show();
			
			// Only count 0 closes ApplyActivity; other counts leave the form open after the toast.
			if (result.getCount() == 0)
			{
				upgradeThread.activity.finish();
			}
		}
	}
}
