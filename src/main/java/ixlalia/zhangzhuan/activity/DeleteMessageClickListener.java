/*
 * Closes the pay dialog and starts the confirm action for the message id, which must be stored as
 * a Long in the clicked view's tag.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class DeleteMessageClickListener implements View.OnClickListener {
	final CircleActivity activity;
	
	DeleteMessageClickListener(CircleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.payDialog.dismiss();
		CircleActivity.startConfirmAction(activity, (Long) v.getTag());
	}
}
