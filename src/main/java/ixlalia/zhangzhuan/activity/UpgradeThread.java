/*
 * Thread that posts the beans value and case number to upgrade.php off the UI thread. It then
 * hands the reply and the case to UpgradeResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class UpgradeThread extends Thread
{
	final ApplyActivity activity;
	private final String beans;
	private final int caseType;
	
	UpgradeThread(final ApplyActivity activity, final String beans, final int caseType)
	{
		this.activity = activity;
		this.beans = beans;
		this.caseType = caseType;
	}
	
	@Override
	public final void run()
	{
		MessageInfo result = ApiClient.request("upgrade.php", "beans", beans, "case", caseType);
		activity.runOnUiThread(new UpgradeResultRunnable(this, result, caseType));
	}
}
