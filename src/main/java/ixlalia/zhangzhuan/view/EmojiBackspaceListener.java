package ixlalia.zhangzhuan.view;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import ixlalia.zhangzhuan.util.FaceManager;

/**
 * The delete key removes a whole face code (5 characters) before the caret at once; anything else
 * is left to the edit text.
 */
final class EmojiBackspaceListener implements View.OnKeyListener {
	final ChatView chatView;

	EmojiBackspaceListener(ChatView chatView) {
		this.chatView = chatView;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			int start = chatView.editText.getSelectionStart();
			int end = chatView.editText.getSelectionEnd();
			if (start == end && start >= 5) {
				Editable editable = chatView.editText.getText();
				if (FaceManager.getInstance().isFaceCode(editable.subSequence(start - 5, start).toString())) {
					editable.delete(start - 5, start);
					return true;
				}
			}
		}
		return false;
	}
}
