/*
 * Click handler that dismisses the dialog held by its owning ListingAdapter, whatever view was
 * clicked.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	CancelClickListener(final ListingAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.dialog.dismiss();
	}

	final ListingAdapter owner;

}
