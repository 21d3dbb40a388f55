package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
	
	/**
	 * Instantiates a new dialog confirm listener.
	 *
	 * @param detailActivity the info detail activity
	 */
	DialogConfirmListener(InfoDetailActivity detailActivity) {
        super();
		this.activity = detailActivity;
	}

	/** The info detail activity. */
	final InfoDetailActivity activity;

	/* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
	public final void onClick(View view) {
        // The dialog is dismissed before loadInfo, so it does not stay open during the follow-up
        // work.
        activity.buyDialog.dismiss();
        activity.loadInfo();
    }
	
}
