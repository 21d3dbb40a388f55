/*
 * Applies span input to the chat view's edit text: a non-null span is inserted at the cursor,
 * replacing any selection, while a null span acts as a backspace.
 */
package ixlalia.zhangzhuan.view;

import android.text.Editable;
import android.text.SpannableString;
import android.view.KeyEvent;

import ixlalia.zhangzhuan.util.FaceManager;

final class ChatInputListener implements SpanInputListener{
  final ChatView chatView;

  ChatInputListener(ChatView chatView) {
    this.chatView = chatView;
  }
  
  @Override
  public final void onSpan(SpannableString ss) {
    int start = Math.min(this.chatView.editText.getSelectionStart(), this.chatView.editText.getSelectionEnd());
    int end = Math.max(this.chatView.editText.getSelectionStart(), this.chatView.editText.getSelectionEnd());
    if (ss == null) {
      // With no selection and at least five characters before the cursor, a five-character face
      // code ending at the cursor is removed in one step; every other case falls through to one
      // simulated DEL key press.
      if (start == end && start >= 5) {
        Editable editable = this.chatView.editText.getText();
        String cmp = editable.subSequence(start - 5, start).toString();
        if (FaceManager.getInstance().isFaceCode(cmp)) {
          editable.delete(start - 5, start);
          return;
        }
      }
      this.chatView.editText.onKeyDown(KeyEvent.KEYCODE_DEL, this.chatView.DELETE_KEY_EVENT);
    } else {
      // The selection ends were ordered with min and max above, so a selection dragged backwards
      // is still replaced correctly.
      if (start != end)
        this.chatView.editText.getText().delete(start, end);
      this.chatView.editText.getText().insert(start, ss);
    }
  }
}
