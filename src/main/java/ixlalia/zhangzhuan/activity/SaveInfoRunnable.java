package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.widget.Toast;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

/**
 * Applies a profile save result on the UI thread. A null result shows a fixed string resource. Any
 * non-null result other than count 2 toasts the server's title.
 */
final class SaveInfoRunnable implements Runnable {
	/** save thread */
	final ProfileSaveThread owner;
	private final MessageInfo result;

	SaveInfoRunnable(ProfileSaveThread saveThread, MessageInfo result) {
		super();
		this.owner = saveThread;
		this.result = result;
	}

	@Override
	public final void run() {
		// Skips all UI work once the activity is finishing or destroyed, so no dialog or toast
		// reaches a closing window.
		if (owner.activity.isFinishing() || owner.activity.loadingDialog == null) {
			return;
		}
		if (owner.activity.loadingDialog.isShowing()) {
			owner.activity.loadingDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(owner.activity, owner.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
		} else {
			// Count 2 starts a LoginTask, which opens the login page for request 58; UserInfoActivity
			// repeats the save when it comes back logged in. No toast is shown on this path.
			if (result.getCount() == 2) {
				new LoginTask(new SaveInfoRetryCallback(this), owner.activity, 58,
						true, false).execute();
			} else {
				if (result.getCount() == 0) {
					owner.activity.setResult(Activity.RESULT_OK);
					owner.activity.refreshInfo();
				}
				Toast.makeText(owner.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
