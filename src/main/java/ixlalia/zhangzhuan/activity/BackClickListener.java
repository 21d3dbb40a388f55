/*
 * Closes the requirement manager screen when its back control is tapped, by finishing the activity
 * that owns this listener.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	BackClickListener(final RequirementManagerActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View view) {
		activity.finish();
	}
	
	final RequirementManagerActivity activity;

}
