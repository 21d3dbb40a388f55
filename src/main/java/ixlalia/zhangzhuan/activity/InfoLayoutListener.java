package ixlalia.zhangzhuan.activity;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class InfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	/**
	 * Instantiates a new info layout listener.
	 *
	 * @param detailActivity the info detail activity
	 */
	InfoLayoutListener(InfoDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	/** The info detail activity. */
	final InfoDetailActivity activity;

	// Remembers the container's laid-out height, then collapses it to zero.
	@Override
	public final void onGlobalLayout() {
		// Removed first so this runs only once, since changing the height below triggers another
		// layout pass.
		this.activity.scrollContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		this.activity.scrollState = activity.scrollContainer.getHeight();
		this.activity.infoLayoutParams = (android.widget.LinearLayout.LayoutParams) this.activity.scrollContainer.getLayoutParams();
		this.activity.infoLayoutParams.height = 0;
		this.activity.scrollContainer.setLayoutParams(this.activity.infoLayoutParams);
		// Created only after scrollState holds the measured height.
		this.activity.infoAdapter = new HeightAnimHandler(this.activity);
	}
	
}
