/*
 * Handles the votechat.php reply on the UI thread and dismisses the progress dialog first. A null
 * result or any count other than 0 and 2 shows a toast. Count 2 starts a LoginTask with a retry
 * callback, and count 0 refreshes the chat list and counter.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class SendChatRunnable implements Runnable {
	/** comment thread */
	final SendChatThread sender;
	private final MessageInfo result;

	SendChatRunnable(SendChatThread sendThread, MessageInfo result) {
			super();
			this.sender = sendThread;
			this.result = result;
		}

		@Override
		public final void run() {
			if (sender.activity.isFinishing()) {
				return;
			}
			if (sender.activity.progressDialog.isShowing()) {
				sender.activity.progressDialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(sender.activity, sender.activity.getString(2131296261),
						Toast.LENGTH_SHORT).show();
			} else if (result.getCount() == 2) {
				new LoginTask(new SendChatRetryCallback(this), sender.activity, 1,
						true, false).execute(new String[0]);
			} else {
				if (result.getCount() == 0) {
					// reload the chat list and bump the chat count
					sender.activity.page = 0;
					sender.activity.loadList();
					sender.activity.commentInput.setText("");
					// Reads the trimmed chat count text and writes it back plus one, so "4"
					// becomes "5". This count 0 path shows no toast.
					String charge = sender.activity.chatView.getText().toString().trim();
					sender.activity.chatView.setText((Integer.parseInt(charge) + 1) + "");
					sender.activity.resultChanged = true;
				} else {
					Toast.makeText(sender.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
