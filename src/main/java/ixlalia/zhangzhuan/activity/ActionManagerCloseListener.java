package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * Close button handler for the action manager screen: it only finishes the activity and sets no
 * result.
 */
final class ActionManagerCloseListener implements View.OnClickListener {
	
	/**
	 * Instantiates a new action manager close listener.
	 *
	 * @param activity the activity
	 */
	ActionManagerCloseListener(ActionManagerActivity activity) {
		this.activity = activity;
	}

	/** The action manager activity. */
	final ActionManagerActivity activity;

	/* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
