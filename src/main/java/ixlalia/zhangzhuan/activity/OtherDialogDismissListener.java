package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * Closes callDialog and does nothing else.
 */
final class OtherDialogDismissListener implements View.OnClickListener {
	
	/**
	 * Instantiates a new other dialog dismiss listener.
	 *
	 * @param detailActivity the info detail activity
	 */
	OtherDialogDismissListener(InfoDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	/** The info detail activity. */
	final InfoDetailActivity activity;

	/* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	@Override
	public final void onClick(View view) {
		this.activity.callDialog.dismiss();
	}

}
