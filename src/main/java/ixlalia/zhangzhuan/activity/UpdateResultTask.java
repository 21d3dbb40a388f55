/*
 * Shows the update dialog with the server title and content for count 3, and goes straight to
 * loadData for a null result or any other count.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;

final class UpdateResultTask implements Runnable {

	private final UpdateCheckThread thread;	
	private final MessageInfo result;
	
	UpdateResultTask(UpdateCheckThread thread, MessageInfo result) {
		this.thread = thread;
		this.result = result;
	}
	
	@Override
	public final void run() {
		if (result == null || result.getCount() != 3) {
			thread.activity.loadData();
		} else {
			MainActivity.showUpdateDialog(thread.activity, result.getTitle(), result.getContent());
		}			
	}
}
