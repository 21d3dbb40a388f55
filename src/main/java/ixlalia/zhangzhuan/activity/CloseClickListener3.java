package ixlalia.zhangzhuan.activity;

import android.view.View;

/**
 * Closes the visitors screen on click without setting a result.
 */
final class CloseClickListener3 implements View.OnClickListener {

	/** activity */
	final VisitorsActivity activity;

	CloseClickListener3(VisitorsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
