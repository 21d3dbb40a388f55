/*
 * Runs on the UI thread with the vote response. It closes the progress dialog, then toasts a send
 * failure when there is no response, starts a login task when the count is 2, and otherwise toasts
 * the response title.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class VoteResultHandler implements Runnable {

	private final MessageInfo result;
	private final View view;
	private final int quantity;

	VoteResultHandler(final VoteThread thread, final MessageInfo result,
			final View view, final int quantity) {
		this.thread = thread;
		this.result = result;
		this.view = view;
		this.quantity = quantity;
	}

	public final void run() {
		if (thread.owner.progressDialog.isShowing()) {
			thread.owner.progressDialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(thread.owner.context,
					thread.owner.context.getString(R.string.prompt_send_failed),
					Toast.LENGTH_SHORT).show();
		} else if (result.getCount() == 2) {
			// A count of 2 runs a login task; the login page answers request code 58, on which the
			// vote grid reloads.
			LoginTask task = new LoginTask(new VoteCallback(this, view),
					thread.owner.context, 58,
					true, false);
			task.execute(new String[0]);
		} else {
			// A count of 0 marks the view selected and raises the number shown in the first child
			// of its parent layout. With confirm type 1 and quantity 3, a label of 10 becomes 22;
			// otherwise 10 becomes 11. Any failure, such as non-numeric text, leaves the label
			// unchanged.
			if (result.getCount() == 0) {
				view.setSelected(true);
				try {
					// 增加票数 并显示
					LinearLayout titleArea = (LinearLayout) view.getParent();
					TextView labelText = (TextView) titleArea.getChildAt(0);
					int tmpValue = Integer.parseInt(labelText.getText()
							.toString());
					if (thread.owner.confirmType == 1 && quantity > 0) {
						tmpValue += 4 * quantity;
					} else {
						tmpValue += 1;
					}
					labelText.setText(tmpValue + "");
				} catch (Exception ignore) {
				}
			}

			Toast.makeText(thread.owner.context, result.getTitle(),
					Toast.LENGTH_SHORT).show();
		}
	}

	final VoteThread thread;

}
