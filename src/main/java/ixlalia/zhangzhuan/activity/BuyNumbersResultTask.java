/*
 * Handles the buy_numbers.php response on the UI thread. A null response shows an error. Count 2
 * runs LoginTask with request 6 and BuyNumbersCallback. Count 0 opens the call dialog and lowers
 * the cached balance. Other counts toast the server title.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class BuyNumbersResultTask implements Runnable {

	final BuyNumbersThread thread;	
	private final MessageInfo result;
	
	BuyNumbersResultTask(BuyNumbersThread thread, MessageInfo result) {
		this.thread = thread;
		this.result = result;
	}
	
	@Override
	public final void run() {
		// The response can arrive after the activity starts closing or is destroyed, so all UI work
		// is skipped then.
		if (!thread.activity.isFinishing() && thread.activity.loadingDialog != null) {
			if (thread.activity.loadingDialog.isShowing())
				thread.activity.loadingDialog.dismiss();
			if (result == null) {
				Toast.makeText(thread.activity, thread.activity.getString(R.string.err_commerr), Toast.LENGTH_SHORT).show();
			} else if (result.getCount() == 2) {
				// The username and "lookimage" are passed as task arguments; BuyNumbersCallback
				// then acts on the buynumbers field.
				new LoginTask(new BuyNumbersCallback(this), thread.activity, 6, true, false).execute(thread.activity.username, "lookimage");
			} else if (result.getCount() == 0) {
				thread.activity.model.setCount(1);
				thread.activity.showCallDialog();
				// The balance is read as a string, parsed and reduced by the model's rank, e.g.
				// "10.5" with rank 3 sets 7.5; any parse or null error leaves it as it was.
				try {
					ModelApplication.userInfo.setBalance(Double.parseDouble(ModelApplication.userInfo.getBalance()) - thread.activity.model.getRank());
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(thread.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
