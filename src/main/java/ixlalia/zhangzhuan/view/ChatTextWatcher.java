/*
 * Swaps the chat view's controls after each edit: non-empty text hides the voice layout and shows
 * the send button, and empty text does the reverse. The before and on-change hooks do nothing.
 */
package ixlalia.zhangzhuan.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ChatTextWatcher implements TextWatcher {
  final ChatView chatView;

  ChatTextWatcher(ChatView chatView) {
    this.chatView = chatView;
  }
  
  @Override
  public final void afterTextChanged(Editable editable) {
    if (editable.toString().length() > 0) {
      this.chatView.voiceLayout.setVisibility(View.GONE);
      this.chatView.sendButton.setVisibility(View.VISIBLE);
    } else {
      this.chatView.voiceLayout.setVisibility(View.VISIBLE);
      this.chatView.sendButton.setVisibility(View.GONE);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
