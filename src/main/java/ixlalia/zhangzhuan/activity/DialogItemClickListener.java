/*
 * Turns a tap on a dialog option into a selection: the dialog closes first, then the tapped text
 * goes to onOptionSelected.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.TextView;

final class DialogItemClickListener implements View.OnClickListener {
	final BidDetailActivity activity;

	DialogItemClickListener(BidDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.infoDialog.dismiss();
		// The clicked view must be a TextView.
		TextView view = (TextView) v;
		activity.onOptionSelected(view.getText().toString());
	}
}
