package ixlalia.zhangzhuan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ixlalia.zhangzhuan.R;

/**
 * "Contact customer service" button of the beans dialog: closes it and opens the dialer with the
 * service number.
 */
final class ConfirmClickListener implements View.OnClickListener {
	final RequestTabFragment owner;

	ConfirmClickListener(RequestTabFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		owner.dialog.dismiss();
		Uri number = Uri.parse("tel:" + owner.getString(R.string.phone_number));
		owner.startActivity(new Intent(Intent.ACTION_DIAL, number));
	}
}
