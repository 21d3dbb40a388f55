package ixlalia.zhangzhuan.activity;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

	final MessageActivity activity;
	
	CloseClickListener2(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any click closes MessageActivity.
		activity.finish();
	}
}
