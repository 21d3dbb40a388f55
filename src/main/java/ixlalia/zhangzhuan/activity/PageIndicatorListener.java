package ixlalia.zhangzhuan.activity;

import android.widget.TextView;

import ixlalia.zhangzhuan.view.PageSelectCallback;

/**
 * Keeps the page indicator text in step with the pager's current page.
 */
final class PageIndicatorListener implements PageSelectCallback {
	
	/**
	 * Instantiates a new page indicator listener.
	 *
	 * @param imagesActivity the images activity
	 * @param total the page count
	 * @param indicator the indicator text view
	 */
	public PageIndicatorListener(ImagesActivity imagesActivity, int total, TextView indicator) {
		this.owner = imagesActivity;
		this.total = 0;
		this.total = total;
		this.indicator = indicator;
	}

	/** The page count. */
	int total;
	
	/** The indicator. */
	TextView indicator;

	/** The owning activity. */
	final ImagesActivity owner;

	/* (non-Javadoc)
     * @see ixlalia.zhangzhuan.view.PageSelectCallback#onPageChosen(int)
     */
    @Override
	public final void onPageChosen(int page) {
		// Pages count from 0 but the text counts from 1, so page 0 of 5 reads (1/5).
		this.indicator.setText("查看照片(" + (page + 1) + "/" + this.total + ")");
	}

}
