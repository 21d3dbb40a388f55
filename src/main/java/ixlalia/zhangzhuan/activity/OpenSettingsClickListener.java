/*
 * Dialog button listener that starts the general system Settings screen from MainActivity.
 */
package ixlalia.zhangzhuan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	OpenSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {			
		Intent networkIntent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(networkIntent);
	}
}
