/*
 * Runs off the UI thread and hands the MessageInfo back through runOnUiThread, wrapped in
 * UpdateResultRunnable together with this thread.
 */
package ixlalia.zhangzhuan.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

/**
 * Sends this package's versionCode and name to the update endpoint and posts the answer back.
 */
final class SettingsUpdateCheckThread extends Thread {
	SettingsUpdateCheckThread(final SettingsActivity parent) {
		activity = parent;
	}

	@Override
	public final void run() {
		PackageManager manager = activity.getPackageManager();
    	try {
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			MessageInfo result = ApiClient.request("danupdate.php?", "versioncode", info.versionCode, "packet", activity.getPackageName());
			activity.runOnUiThread(new UpdateResultRunnable(SettingsUpdateCheckThread.this, result));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	final SettingsActivity activity;
}
