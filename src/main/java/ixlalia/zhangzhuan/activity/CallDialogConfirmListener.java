package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Closes callDialog and opens the dialer with the model's phone number (JSON "phone").
 */
final class CallDialogConfirmListener implements View.OnClickListener {

	/**
	 * Instantiates a new call dialog confirm listener.
	 *
	 * @param detailActivity the info detail activity
	 */
	CallDialogConfirmListener(InfoDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	/** The info detail activity. */
	final InfoDetailActivity activity;

	@Override
	public final void onClick(View view) {
		this.activity.callDialog.dismiss();
		Uri number = Uri.parse("tel:" + this.activity.model.getPhone());
		this.activity.startActivity(new Intent(Intent.ACTION_DIAL, number));
	}

}
