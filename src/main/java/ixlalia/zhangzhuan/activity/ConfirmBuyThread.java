/*
 * Sends the confirm_buy request off the UI thread for the username stored as the tapped button's
 * tag, then posts ConfirmBuyResultRunnable with the result and the same button.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.TextView;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class ConfirmBuyThread extends Thread {
	ConfirmBuyThread(final SigningComfirmActivity parent, final TextView textView) {
		super();
		activity = parent;
		view = textView;
	}

	@Override
	public final void run() {
		// SigningListAdapter sets this tag from the row's footer value only for rows not yet
		// agreed.
		String username = (String) view.getTag();
		MessageInfo result = ApiClient.request("confirm_buy.php?",
				"username", username);
		activity.runOnUiThread(new ConfirmBuyResultRunnable(ConfirmBuyThread.this, result, view));
	}
	
	final SigningComfirmActivity activity;
	
	private final TextView view;
}
