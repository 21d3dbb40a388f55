/*
 * Handles PostActivityThread's reply on the UI thread, dismissing the progress dialog first. A
 * null result toasts a fixed string. Count 2 starts a LoginTask with SuccessCallback and request
 * code 58. Count 0 sets RESULT_OK and finishes the activity. The server title is toasted for every
 * non-null result, counts 0 and 2 included.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.widget.Toast;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class SubmitRunnable implements Runnable {
	/** activity thread */
	final PostActivityThread submitter;
	private final MessageInfo result;

	SubmitRunnable(PostActivityThread submitThread, MessageInfo result) {
		super();
		this.submitter = submitThread;
		this.result = result;
	}

	@Override
	public final void run() {
		if (submitter.activity.progressDialog.isShowing()) {
			submitter.activity.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(submitter.activity, submitter.activity.getString(2131296261),
					Toast.LENGTH_SHORT).show();
		} else {
			if (result.getCount() == 2) {
				new LoginTask(new SuccessCallback(this), submitter.activity, 58,
						true, false).execute(new String[0]);
			} else if (result.getCount() == 0) {
				submitter.activity.setResult(Activity.RESULT_OK);
				submitter.activity.finish();
			}
			Toast.makeText(submitter.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
		}
	}
}
