/*
 * Handles the voteentername.php reply on the UI thread, dismissing the progress dialog first. A
 * null result shows a fixed string. Count 2 starts a LoginTask with VoteEnterRetryCallback and
 * request code 2. Count 0 and any other count toast the server title.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class VoteEnterRunnable implements Runnable {
		/** enter thread */
		final VoteEnterThread thread;
		private final MessageInfo result;

		VoteEnterRunnable(VoteEnterThread enterThread, MessageInfo result) {
			super();
			this.thread = enterThread;
			this.result = result;
		}

		@Override
		public final void run() {
			if (thread.activity.isFinishing()) {
				return;
			}
			if (thread.activity.progressDialog.isShowing()) {
				thread.activity.progressDialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(thread.activity, thread.activity.getString(2131296261),
						Toast.LENGTH_SHORT).show();
			} else if (result.getCount() == 2) {
				new LoginTask(new VoteEnterRetryCallback(this), thread.activity, 2,
						true, false).execute(new String[0]);
			} else if (result.getCount() == 0) {
				Toast.makeText(thread.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
				// Count 0 relabels the sign-up button, tags it with 2 and adds one to the people
				// count shown, so "7" becomes "8". It also sets resultChanged.
				thread.activity.signUpButton.setText(thread.activity.getString(2131296569));
				thread.activity.signUpButton.setTag(2);
				thread.activity.peopleView.setText((Integer.parseInt(
						thread.activity.peopleView.getText().toString().trim()) + 1) + "");
				thread.activity.resultChanged = true;
			} else {
				Toast.makeText(thread.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
