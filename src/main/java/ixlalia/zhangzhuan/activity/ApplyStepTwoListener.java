/*
 * Click handler that makes its ApplyActivity submit the form with step number 2.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ApplyStepTwoListener implements View.OnClickListener {
	
	final ApplyActivity activity;
	
	ApplyStepTwoListener(ApplyActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.submitForm(2);
	}
}
