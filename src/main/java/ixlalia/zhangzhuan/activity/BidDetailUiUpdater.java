/*
 * Applies a detail load result on the UI thread. It closes the progress dialog and the loading
 * panel, then shows either a network error, a server message, or the loaded detail with its
 * records and bid button state.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class BidDetailUiUpdater implements Runnable {
	final BidDetailLoadThread thread;
	private final MessageInfo result;
	private final List records;

	BidDetailUiUpdater(BidDetailLoadThread thread, MessageInfo result,
			List records) {
		this.thread = thread;
		this.result = result;
		this.records = records;
	}

	@Override
	public final void run() {
		// Nothing is touched once the activity is finishing.
		if (!thread.activity.isFinishing()) {
			if (thread.activity.pDialog != null
					&& thread.activity.pDialog
							.isShowing()) {
				thread.activity.pDialog.dismiss();
			}
			thread.activity.findViewById(R.id.loading_panel)
					.setVisibility(View.GONE);
			if (result == null) {
				Toast.makeText(thread.activity,
						thread.activity.getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();
			} else if (result.getCount() == 0) {
				// Count 0 is success: the footer is shown even when parsing left the detail null.
				thread.activity.findViewById(R.id.footer_panel)
						.setVisibility(View.VISIBLE);
				if (thread.activity.detail != null) {
					BidDetailActivity.runDetailSuccess(thread.activity);
					BidDetailActivity.setRecords(thread.activity, records);
					String em = thread.activity.detail.getEmail();
					// The button label comes from the detail's email field.
					thread.activity.mBidBtn.setText(em);
					// Channels 0, 1 and 2 each pick a background; any other value keeps the
					// current one.
					switch (thread.activity.detail.getChannel()) {
					case 0:
						thread.activity.mBidBtn
								.setBackgroundResource(R.drawable.bottomborder5);
						break;
					case 1:
						thread.activity.mBidBtn
								.setBackgroundResource(R.drawable.bottombordercenter5);
						break;
					case 2:
						thread.activity.mBidBtn
								.setBackgroundResource(R.drawable.bottombordercenterend5);
						break;
					}
				}
			} else {
				// Any nonzero count shows the server's title as the message.
				Toast.makeText(thread.activity, result.getTitle(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
