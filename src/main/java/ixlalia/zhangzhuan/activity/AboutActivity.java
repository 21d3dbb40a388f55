/*
 * Shows the about screen: the app name followed by the installed version name, plus two buttons
 * whose clicks go to separate listener objects that are handed this activity.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		try {
			PackageManager pManager = getPackageManager();
			PackageInfo pInfo = pManager.getPackageInfo(getPackageName(), 0);
			TextView versionView = (TextView) findViewById(R.id.about_version);
			// The text reads "<app name> <versionName>". If the package lookup fails, the version
			// view keeps its layout text and the two buttons are still wired below.
			versionView.setText(new StringBuilder(String.valueOf(getString(R.string.app_name))).append(" ").append(
					pInfo.versionName).toString());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		findViewById(R.id.about_protocol).setOnClickListener(new AboutProtocolListener(this));
		findViewById(R.id.about_close).setOnClickListener(new AboutCloseListener(this));
	}

}
