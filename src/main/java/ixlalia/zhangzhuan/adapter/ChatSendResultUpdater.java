/*
 * Runs on the UI thread after a ChatSendTask finishes, hiding the sending indicator and showing
 * the error view on failure; a result count of 2 also starts a LoginTask.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;

import ixlalia.zhangzhuan.model.ChatMessage;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class ChatSendResultUpdater implements Runnable {
  ChatSendResultUpdater(ChatSendTask sender, MessageInfo result) {
    this.sender = sender;
    this.result = result;
  }

  @Override
  public final void run() {
    if ((result != null) && (result.getCount() == 2))
      new LoginTask(null, sender.controller.context, -1 , true, false).execute(new String[0]);
    // The row is changed only if it is still bound to this message.
    if (sender.message == (ChatMessage)sender.statusView.getTag()) {
      sender.statusView.setVisibility(View.GONE);
      // A null result or any nonzero count shows the error view.
      if ((result == null) || (result.getCount() != 0))
    	  sender.errorView.setVisibility(View.VISIBLE);
    }
  }
  private final MessageInfo result;

  final ChatSendTask sender;
}
