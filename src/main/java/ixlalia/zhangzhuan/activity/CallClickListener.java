package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Call button of the phone dialog: closes it and opens the dialer with the number tagged on the
 * button.
 */
final class CallClickListener implements View.OnClickListener {
	final CircleDetailActivity activity;

	CallClickListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.callDialog.dismiss();
		Uri number = Uri.parse("tel:" + (String) v.getTag());
		activity.startActivity(new Intent(Intent.ACTION_DIAL, number));
	}
}
