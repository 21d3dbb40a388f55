/*
 * Runs on the UI thread with the follow response that AttentionThread fetched. It dismisses the
 * loading dialog and then takes one of three paths. A null response shows an error toast. Count 2
 * starts a LoginTask whose success path calls followModel. Any other count updates the follow
 * button and model level, shows the server title and broadcasts the new follow state.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class AttentionResultTask implements Runnable {

	final AttentionThread thread;	
	private final MessageInfo messageInfo;
	
	AttentionResultTask(AttentionThread thread, MessageInfo messageInfo) {
		this.thread = thread;
		this.messageInfo = messageInfo;
	}
	
	@Override
	public final void run() {
		// A finishing activity or a null loadingDialog skips everything, so a late response
		// touches no views of a closing activity.
		if (!thread.activity.isFinishing() && thread.activity.loadingDialog != null) {
			if (thread.activity.loadingDialog.isShowing())
				thread.activity.loadingDialog.dismiss();
			if (messageInfo == null) {
				Toast.makeText(thread.activity, thread.activity.getString(R.string.err_commerr), Toast.LENGTH_SHORT).show();
			} else if (messageInfo.getCount() == 2) {
				new LoginTask(new AttentionCallback(this), thread.activity, 4, true, false).execute();
			} else {
				Intent followIntent = new Intent("ixlalia.zhangzhuan.follow");
				followIntent.putExtra("username", thread.activity.username);
				// Count 0 marks the model followed (selected, level 1, attention true); any other
				// count except 2 unmarks it.
				if (messageInfo.getCount() == 0) {
					thread.activity.followView.setSelected(true);
					thread.activity.model.setLevel(1);
					followIntent.putExtra("attention", true);
				} else {
					thread.activity.followView.setSelected(false);
					thread.activity.model.setLevel(0);
					followIntent.putExtra("attention", false);
				}
				Toast.makeText(thread.activity, messageInfo.getTitle(), Toast.LENGTH_SHORT).show();
				thread.activity.sendBroadcast(followIntent);
			}
		}
	}
}
