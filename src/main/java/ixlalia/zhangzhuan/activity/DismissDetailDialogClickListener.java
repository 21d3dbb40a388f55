/*
 * Dismisses the call dialog of CircleDetailActivity when the clicked view is tapped.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DismissDetailDialogClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;
	
	DismissDetailDialogClickListener(CircleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.callDialog.dismiss();
	}
}
