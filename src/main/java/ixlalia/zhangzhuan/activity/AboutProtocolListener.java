/*
 * Click handler for an AboutActivity view that opens RegisterProtocolActivity from that activity,
 * passing no extras and ignoring which view was clicked.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

final class AboutProtocolListener implements View.OnClickListener {
	
	final AboutActivity activity;
	
	AboutProtocolListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		final Intent intent = new Intent(activity, RegisterProtocolActivity.class);
		activity.startActivity(intent);
	}
}
