/*
 * Background update check that sends the app's versionCode and package name to update.php and
 * posts the result, which may be null, to UpdateResultTask on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class UpdateCheckThread extends Thread {

	private final int versionCode;
	
	final MainActivity activity;
	
	UpdateCheckThread(MainActivity activity, int versionCode) {
		this.activity = activity;
		this.versionCode = versionCode;
	}

	@Override
	public final void run() {
		MessageInfo result = ApiClient.request("update.php?",
				"versioncode", versionCode, "packet", activity.getPackageName());
		activity.runOnUiThread(new UpdateResultTask(this, result));
	}
}
