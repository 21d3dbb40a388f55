/*
 * Offers a copy dialog on long press of a text message, and remembers that message in
 * pendingMessage for the copy action.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ChatMessage;

final class ChatLongClickListener implements View.OnLongClickListener {
	ChatLongClickListener(ChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private final ChatAdapter adapter;

	@Override
	public final boolean onLongClick(View view) {
		ChatMessage message = (ChatMessage) view.getTag();
		if (message != null) {
			if (message.getIconRes() == 0) {
				adapter.pendingMessage = message;
				// The dialog is built once at 80% of display width and then reused; for example, a
				// 1080-pixel display gives 864.
				if (adapter.copyDialog == null) {
					adapter.copyDialog = new Dialog(adapter.context, R.style.otherDialog);
					View layout = adapter.inflater
							.inflate(R.layout.list_item_dialog, null);
					TextView copyView = (TextView) layout
							.findViewById(R.id.editorCancel);
					copyView.setText(adapter.context
							.getString(R.string.toast_textview_copy));
					copyView.setOnClickListener(new ChatCopyClickListener(adapter));
					adapter.copyDialog.setContentView(layout);
					Window window = adapter.copyDialog.getWindow();
					WindowManager.LayoutParams lps = window.getAttributes();
					int width = (int) (((Activity) (adapter.context))
							.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
					lps.width = width;
					window.setAttributes(lps);
				}
				adapter.copyDialog.show();
			}
		}
		// Returning false reports the long press as not consumed.
		return false;
	}
}
