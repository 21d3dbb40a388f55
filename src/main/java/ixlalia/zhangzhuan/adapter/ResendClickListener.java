/*
 * Resends a message from the resend dialog. The button's tag holds the bubble, and the bubble's
 * tag holds the message, which is set back to state 1 and handed to a ChatSendTask.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import ixlalia.zhangzhuan.model.ChatMessage;

final class ResendClickListener implements View.OnClickListener {
	ResendClickListener(ChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private final ChatAdapter adapter;

	@Override
	public final void onClick(View view) {
		adapter.resendDialog.dismiss();
		RelativeLayout abstractLayout = (RelativeLayout) view.getTag();
		ChatMessage message = (ChatMessage) abstractLayout.getTag();
		message.setSendState(1);
		Runnable sendTask = adapter.taskManager.get(message.getSender());
		// Mirrors getView's state-1 display, with child 0 shown and child 1 hidden; an existing
		// task for the key is given these views instead.
		View progress = abstractLayout.getChildAt(0);
		View error = abstractLayout.getChildAt(1);
		progress.setVisibility(View.VISIBLE);
		error.setVisibility(View.GONE);
		if (sendTask == null) {
			adapter.taskManager.submit(message.getSender(),
					new ChatSendTask(adapter, message, progress, error));
		} else {
			((ChatSendTask) sendTask).setViews(progress, error);
		}
	}
}
