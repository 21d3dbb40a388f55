/*
 * Holds the MessageActivity it was built with and finishes it; no result is set first.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class MessageCloseListener implements View.OnClickListener {

	final MessageActivity activity;
	
	MessageCloseListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any click closes MessageActivity.
		activity.finish();
	}
}
