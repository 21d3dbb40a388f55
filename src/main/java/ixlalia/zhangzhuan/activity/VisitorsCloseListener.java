/*
 * Click handler that closes VisitorsActivity by finishing it, with no result set.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class VisitorsCloseListener implements View.OnClickListener {

	/** activity */
	final VisitorsActivity activity;

	VisitorsCloseListener(VisitorsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
