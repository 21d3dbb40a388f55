/*
 * Click handler that starts ApplyActivity.loadPlans on its activity, whichever view was clicked.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ApplySubmitListener implements View.OnClickListener {
	
	final ApplyActivity activity;
	
	ApplySubmitListener(ApplyActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.loadPlans();
	}
}
