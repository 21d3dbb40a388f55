/*
 * Login callback created by SubmitRunnable. It reaches the activity through parent.submitter, so
 * the submit that needed a new session can be repeated.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class SuccessCallback implements LoginCallback
{
	final SubmitRunnable parent;
	
	SuccessCallback(final SubmitRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onResult(boolean success, HashMap data, int task)
	{
		// Re-submits the post only after a successful re-login.
		if (success)
		{
			parent.submitter.activity.submit();
		}
	}
}
