package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * Back button handler: it only finishes the activity and sets no result.
 */
final class ImagesBackListener implements View.OnClickListener {
	
	/**
	 * Instantiates a new images back listener.
	 *
	 * @param activity the activity
	 */
	ImagesBackListener(ImagesActivity activity) {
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
