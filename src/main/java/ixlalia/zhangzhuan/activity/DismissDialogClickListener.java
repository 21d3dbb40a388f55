/*
 * Click handler that dismisses the phone dialog on CircleActivity.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final CircleActivity activity;
	
	DismissDialogClickListener(CircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.phoneDialog.dismiss();
	}
}
