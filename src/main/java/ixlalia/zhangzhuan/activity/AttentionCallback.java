/*
 * Login callback for the follow flow: only a successful login calls followModel on the detail
 * activity, reached through the task's thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class AttentionCallback implements LoginCallback {

	private final AttentionResultTask task;
	
	AttentionCallback(AttentionResultTask task) {
		this.task = task;
	}

	@Override
	public final void onResult(boolean success, HashMap data, int requestCode) {
		if (success)
			task.thread.activity.followModel();
	}
}
