/*
 * Finishes RankActivity when the view it is attached to is tapped.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class RankBackClickListener implements View.OnClickListener {
	final RankActivity activity;

	RankBackClickListener(RankActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
