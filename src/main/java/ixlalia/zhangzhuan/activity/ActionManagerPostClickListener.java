/*
 * Opens ActionPostActivity for the manager's username on click, using request code 1 so the result
 * comes back to ActionManagerActivity.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

final class ActionManagerPostClickListener implements View.OnClickListener {

	final ActionManagerActivity activity;
	
	ActionManagerPostClickListener(ActionManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent postIntent = new Intent(activity, ActionPostActivity.class);
		postIntent.putExtra("username", activity.username);
		// SINGLE_TOP reuses an ActionPostActivity already on top instead of stacking a second
		// copy.
		postIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(postIntent, 1);
	}
}
