/*
 * Login callback used after a forced re-login during a plan application. On success it reloads the
 * ApplyActivity's plans; on failure it does nothing.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class ApplyCallback implements LoginCallback
{
	final ApplyResultRunnable parent;
	
	ApplyCallback(final ApplyResultRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onResult(boolean success, HashMap data, int task)
	{
		if (success)
		{
			parent.thread.activity.loadPlans();
		}
	}
}
