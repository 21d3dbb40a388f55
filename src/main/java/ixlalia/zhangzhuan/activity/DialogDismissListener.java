/*
 * The dismissal runs on whichever view this listener is attached to, and none of that view's data
 * is read.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * Closes bidinfoDialog without sending anything.
 */
final class DialogDismissListener implements View.OnClickListener {
	final BidDetailActivity activity;

	DialogDismissListener(BidDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.bidinfoDialog.dismiss();
	}
}
