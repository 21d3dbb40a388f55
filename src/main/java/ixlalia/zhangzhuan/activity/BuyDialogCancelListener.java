package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * Cancel button for buyDialog: it closes the dialog without calling loadInfo, unlike
 * DialogConfirmListener.
 */
final class BuyDialogCancelListener implements View.OnClickListener {
	
	/**
	 * Instantiates a new buy dialog cancel listener.
	 *
	 * @param detailActivity the info detail activity
	 */
	BuyDialogCancelListener(InfoDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	/** The info detail activity. */
	final InfoDetailActivity activity;

	/* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
	public final void onClick(View view) {
		this.activity.buyDialog.dismiss();
	}
}
