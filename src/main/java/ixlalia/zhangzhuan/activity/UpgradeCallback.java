/*
 * Login callback for UpgradeResultRunnable. When the re-login succeeds, it calls submitForm on the
 * ApplyActivity with the task number passed to onResult, so the form is sent again.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class UpgradeCallback implements LoginCallback
{
	final UpgradeResultRunnable parent;
	
	UpgradeCallback(final UpgradeResultRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onResult(boolean success, HashMap data, int task)
	{
		if (success)
		{
			parent.upgradeThread.activity.submitForm(task);
		}
	}
}
