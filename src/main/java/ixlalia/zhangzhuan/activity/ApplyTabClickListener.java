/*
 * Click handler that moves the ApplyActivity pager to page index 2, whichever view was clicked.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ApplyTabClickListener implements View.OnClickListener {
	
	final ApplyActivity activity;
	
	ApplyTabClickListener(ApplyActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.pager.setCurrentItem(2);
	}
}
