package ixlalia.zhangzhuan.activity;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
	
	/**
	 * Instantiates a new panel touch listener.
	 *
	 * @param detailActivity the info detail activity
	 */
	PanelTouchListener(InfoDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	/** The info detail activity. */
	final InfoDetailActivity activity;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Toggles only on release. Returning false leaves the event to the view's own handling,
		// clicks included.
		switch (event.getAction()) {
		default:
			return false;
		case MotionEvent.ACTION_UP:
			activity.isExpanded = activity.isExpanded == false;
			InfoDetailActivity.updateInfoLayout(activity);
			return false;
		}
	}
	
}
