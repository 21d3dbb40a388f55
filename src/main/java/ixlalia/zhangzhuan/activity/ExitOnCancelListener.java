/*
 * Cancel listener that finishes MainActivity whenever the dialog is cancelled, such as by the back
 * key.
 */
package ixlalia.zhangzhuan.activity;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {

	final MainActivity activity;
	
	ExitOnCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {			
		activity.finish();
	}
}
