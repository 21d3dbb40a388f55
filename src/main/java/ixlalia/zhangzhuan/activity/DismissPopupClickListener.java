/*
 * Click handler that dismisses the pay dialog on CircleActivity.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {
	final CircleActivity activity;

	DismissPopupClickListener(CircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// dismiss the popup
		activity.payDialog.dismiss();
	}
}
