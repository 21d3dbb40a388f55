/*
 * Maps the checked radio button to a type code: deny gives 1, confirm gives 2 and any other id
 * gives 3. It then submits that code on a new SubmitActivityThread.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.RadioGroup;

import ixlalia.zhangzhuan.R;

final class CountDownModeListener implements RadioGroup.OnCheckedChangeListener {
	final ActionCountDownActivity activity;
	
	CountDownModeListener(ActionCountDownActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int type;
		switch (checkedId) {
		case R.id.ac_deny:
			type = 1;
			break;
		case R.id.ac_confirm:
			type = 2;
			break;
		default:
			type = 3;
			break;
		}
		
		// update
		new SubmitActivityThread(this, type).start();
	}
}
