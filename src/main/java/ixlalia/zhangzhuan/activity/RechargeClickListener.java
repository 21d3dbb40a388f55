/*
 * Opens the recharge screen from the insufficientDialog and then dismisses that dialog.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

final class RechargeClickListener implements View.OnClickListener {
	final BidDetailActivity activity;

	RechargeClickListener(BidDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, RechargeActivity.class);
		activity.startActivity(intent);
		activity.insufficientDialog.dismiss();
	}
}
