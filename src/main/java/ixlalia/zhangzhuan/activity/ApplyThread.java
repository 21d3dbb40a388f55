/*
 * Background thread that sends the plan picked in the activity's radio group to application.php
 * and passes the reply to the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.Map;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class ApplyThread extends Thread
{
	final ApplyActivity activity;
	
	ApplyThread(final ApplyActivity act)
	{
		activity = act;
	}
	
	@Override
	public final void run()
	{
		int mon = activity.planGroup.getCheckedRadioButtonId();
		// The checked radio button's id is the lookup key into plans, so the group's button ids
		// must match that collection's keys.
		Map<String, String> plan = (Map<String, String>) activity.plans.get(mon);
		// Kept on the activity so ApplyResultRunnable can save them once the server answers with
		// count 0.
		activity.pendingTag = plan.get("month");
		activity.pendingValue = plan.get("money");
		
		MessageInfo result = ApiClient.request("application.php", "month", activity.pendingTag, "money", activity.pendingValue);
		activity.runOnUiThread(new ApplyResultRunnable(this, result));
	}
}
