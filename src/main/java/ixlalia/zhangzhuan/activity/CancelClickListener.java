/*
 * Closes the signing confirmation screen when its cancel control is tapped, by finishing the
 * owning activity.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	CancelClickListener(final SigningComfirmActivity theActivity) {
		activity = theActivity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
	
	final SigningComfirmActivity activity;
}
