/*
 * Applies a confirm_buy result on the UI thread. After closing the loading dialog, it toasts a
 * network error for a null response or starts a login for count 2. Count 0 turns the tapped agree
 * button into its disabled agreed state, and any other count toasts the server title.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class ConfirmBuyResultRunnable implements Runnable {
	ConfirmBuyResultRunnable(final ConfirmBuyThread loader, final MessageInfo messageInfo, final TextView textView) {
		parent = loader;
		result = messageInfo;
		view = textView;
	}

	@Override
	public final void run() {
		// With no dialog on the activity, the whole result is dropped before any toast or button
		// change.
		if (parent.activity.loadingDialog == null) {
			return;
		}
		if (parent.activity.loadingDialog.isShowing()) {
			parent.activity.loadingDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(parent.activity, parent.activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
		} else {
			if (result.getCount() == 2) {
				new LoginTask(null, parent.activity, -1, true, false).execute();
			} else if (result.getCount() == 0) {
				// On success the button gets the same agreed text, gray style and unclickable
				// state that SigningListAdapter gives rows that are already agreed.
				view.setText("已同意");
				view.setBackgroundResource(R.drawable.btn_gray_transparent_selector);
				view.setTextColor(Color.parseColor("#bdbdbd"));
				view.setClickable(false);
			} else {
				Toast.makeText(parent.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	final ConfirmBuyThread parent;
	
	private final MessageInfo result;
	
	private final TextView view;
}
