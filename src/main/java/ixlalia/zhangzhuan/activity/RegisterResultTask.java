/*
 * Handles the appreg.php response on the UI thread after RegisterThread. A null response or a
 * nonzero count shows a toast. Count 0 logs in with the typed password and the parsed stats if a
 * token is set.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import java.util.HashMap;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class RegisterResultTask implements Runnable {

	private final RegisterThread thread;
	private final MessageInfo result;
	private final HashMap getSet;
	
	RegisterResultTask(RegisterThread thread, MessageInfo result, HashMap getSet) {
		this.thread = thread;
		this.result = result;
		this.getSet = getSet;
	}
	
	@Override
	public final void run() {
		// The result is handled only while the loading dialog is still showing; if the dialog was
		// dismissed first, the response is dropped.
		if (thread.activity.loadingDialog.isShowing()) {
			thread.activity.loadingDialog.dismiss();
			if (result == null) {
				Toast.makeText(thread.activity, thread.activity.getString(R.string.err_commerr), Toast.LENGTH_SHORT).show();
			} else if (result.getCount() == 0) {
				if (ModelApplication.token != null)
					thread.activity.onLoginSuccess(thread.activity.passwordInput.getText().toString(), getSet);
			} else {
				Toast.makeText(thread.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
