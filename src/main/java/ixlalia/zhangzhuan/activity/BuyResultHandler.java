/*
 * Handles the buy response on the UI thread after BuyRequestThread finishes. It first dismisses
 * the loading dialog. A null response shows a network error toast, and a count of 2 starts a
 * LoginTask with request code 2. A count of 0 shows photoView, and any other count toasts the
 * response title.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.Timer;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class BuyResultHandler implements Runnable {
	final BuyRequestThread requestThread;
	private final MessageInfo response;

	BuyResultHandler(BuyRequestThread requestThread, MessageInfo response) {
		this.requestThread = requestThread;
		this.response = response;
	}

	@Override
	public final void run() {
		if (this.requestThread.activity.loadingDialog.isShowing()) {
			this.requestThread.activity.loadingDialog.dismiss();
		}
		if (this.response == null) {
			Toast.makeText(this.requestThread.activity, this.requestThread.activity.getString(R.string.data_network_error), Toast.LENGTH_SHORT).show();
		} else if (this.response.getCount() == 2) {
			new LoginTask(new BuyCompleteCallback(this), this.requestThread.activity, 2, true, false).execute(new String[0]);
		} else if (this.response.getCount() == 0) {
			this.requestThread.activity.photoView.setVisibility(View.VISIBLE);
			// HideHintTask fires on a Timer thread after 1000 ms and hides photoView again through
			// the UI thread.
			new Timer().schedule(new HideHintTask(this), 1000);
		} else {
			Toast.makeText(this.requestThread.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
		}
	}
}
