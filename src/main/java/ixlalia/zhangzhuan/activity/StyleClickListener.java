/*
 * Passes each tapped style view to the owning StyleSelectActivity's toggleSelection.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class StyleClickListener implements View.OnClickListener {
	StyleClickListener(final StyleSelectActivity selectActivity) {
		activity = selectActivity;
	}
	
	@Override
	public final void onClick(final View v) {
			activity.toggleSelection(v);
	}
	
	final StyleSelectActivity activity;
}
