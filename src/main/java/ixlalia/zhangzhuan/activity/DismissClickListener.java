/*
 * Dialog button listener that takes no action when its button is clicked.
 */
package ixlalia.zhangzhuan.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	DismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
