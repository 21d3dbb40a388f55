package ixlalia.zhangzhuan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Call button of the phone dialog: closes it and opens the dialer with the number tagged on the
 * button.
 */
final class CallPhoneClickListener implements View.OnClickListener {
	final CircleFragment host;

	CallPhoneClickListener(CircleFragment circleFragment) {
		this.host = circleFragment;
	}

	@Override
	public final void onClick(View v) {
		this.host.phoneDialog.dismiss();
		Uri number = Uri.parse("tel:" + (String) v.getTag());
		this.host.startActivity(new Intent(Intent.ACTION_DIAL, number));
	}
}
