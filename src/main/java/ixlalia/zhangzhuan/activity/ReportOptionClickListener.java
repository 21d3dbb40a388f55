package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Each menu option is a TextView, and its displayed text selects the action, so handling depends
 * on the label strings.
 */
final class ReportOptionClickListener implements View.OnClickListener {
	
	/**
	 * Instantiates a new report option click listener.
	 *
	 * @param detailActivity the info detail activity
	 */
	ReportOptionClickListener(InfoDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	/** The info detail activity. */
	final InfoDetailActivity activity;

	/* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
	public final void onClick(View optionView) {
        this.activity.moreDialog.dismiss();
        TextView optionText = (TextView) optionView;
        InfoDetailActivity.startSubmit(this.activity, optionText.getText().toString());
    }
}
