/*
 * On touch-down, hides the chat view's more panel and face pager if they exist; returning false
 * lets the touched view still handle the event normally.
 */
package ixlalia.zhangzhuan.view;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {
  final ChatView chatView;

  ChatTouchListener(ChatView chatView) {
    this.chatView = chatView;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (this.chatView.morePanel != null)
        this.chatView.morePanel.setVisibility(View.GONE);
      if (this.chatView.facePager != null)
        this.chatView.facePager.setVisibility(View.GONE);
    }
    return false;
  }
}
