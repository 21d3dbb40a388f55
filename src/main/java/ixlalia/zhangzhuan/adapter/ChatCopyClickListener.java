/*
 * Copy action of the chat message dialog. It puts adapter.pendingMessage's styled text on the
 * clipboard, closes copyDialog and confirms with a toast.
 */
package ixlalia.zhangzhuan.adapter;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;

final class ChatCopyClickListener implements View.OnClickListener {
	ChatCopyClickListener(ChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	private final ChatAdapter adapter;

	@Override
	public final void onClick(View view) {
		((ClipboardManager) (adapter.context.getSystemService("clipboard")))
				.setText(adapter.pendingMessage.getStyledText());
		// The dialog is dismissed only after the copy, so a copy that throws leaves it open.
		adapter.copyDialog.dismiss();
		Toast.makeText(
				adapter.context,
				adapter.context
						.getString(R.string.toast_copy_string),
				Toast.LENGTH_SHORT).show();
	}
}
