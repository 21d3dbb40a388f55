package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * Close button handler: like the back listener, it only finishes the activity.
 */
final class ImagesCloseListener implements View.OnClickListener {
	
	/**
	 * Instantiates a new images close listener.
	 *
	 * @param activity the activity
	 */
	ImagesCloseListener(ImagesActivity activity) {
		this.activity = activity;
	}

	/** The activity. */
	final ImagesActivity activity;

	/* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
