/*
 * Click handler that makes its ApplyActivity submit the form with step number 3.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ApplyStepThreeListener implements View.OnClickListener {
	
	final ApplyActivity activity;
	
	ApplyStepThreeListener(ApplyActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.submitForm(3);
	}
}
