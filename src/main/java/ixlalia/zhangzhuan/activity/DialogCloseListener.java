/*
 * Dismisses the detail activity's insufficientDialog on click; the clicked view itself is not
 * used.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
	final BidDetailActivity activity;

	DialogCloseListener(BidDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.insufficientDialog.dismiss();
	}
}
