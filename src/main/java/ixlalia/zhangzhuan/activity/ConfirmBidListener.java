package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * Confirm button of the "call" dialog of a closed bid: closes the dialog and sends the
 * confirmation for the loaded bid's id.
 */
final class ConfirmBidListener implements View.OnClickListener {
	final BidDetailActivity activity;

	ConfirmBidListener(BidDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.bidinfoDialog.dismiss();
		// detail is null while a reload runs; the tap is then ignored, as the bid button does.
		if (activity.detail != null) {
			BidDetailActivity.submit(activity, String.valueOf(activity.detail.getStatus()));
		}
	}
}
