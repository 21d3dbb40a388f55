/*
 * Sends one ChatMessage through ApiClient, as text for icon res 0 or as a file upload for 1 and 2.
 * It then records the send state, posts a ChatSendResultUpdater to the UI thread and removes
 * itself from the adapter's task manager. setViews rebinds the status and error views when the
 * message's row changes, so the updater touches the current row.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.view.View;

import ixlalia.zhangzhuan.activity.ChatActivity;
import ixlalia.zhangzhuan.model.ChatMessage;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.MediaUtils;

final class ChatSendTask implements Runnable {
  final ChatAdapter controller;
  ChatMessage message;
  /**
   * Replaced through setViews; the updater compares this view's tag with message before changing
   * it.
   */
  View statusView;
  View errorView;

  public ChatSendTask(ChatAdapter controller, ChatMessage message, View statusView, View errorView) {
    this.controller = controller;
    this.message = message;
    this.statusView = statusView;
    this.errorView = errorView;
  }

  public final void setViews(View statusView, View errorView) {
    this.statusView = statusView;
    this.errorView = errorView;
  }

  @Override
  public final void run() {
    // Stays null for any other icon res, which is handled as a failure with send state 2.
    MessageInfo result = null;
    if (message.getIconRes() == 0) {
    	String crypt = message.getSenderAvatar();
        result = ApiClient.request("singlereg.inc.php?", new Object[]{"status", "3", "username", controller.username, "content", crypt});
    } else if(message.getIconRes() == 1){
    	// 上传图片或文件
    	String filename = MediaUtils.getFileName(message.getTitle());
    	// The message title is the path of the file sent, and the current user's price label goes
    	// as the token.
    	result = ApiClient.postForm("singleupload.php?",
    			message.getTitle(), filename,  new String[]{"username",
    					controller.username, "status", "3", "token",
    					controller.currentUser.getPriceLabel()});
    } else if(message.getIconRes() == 2){
    	String filename = MediaUtils.getFileName(message.getTitle());
    	result = ApiClient.postForm("singleupload.php?",
    			message.getTitle(), filename,  new String[]{"username",
    					controller.username, "status", "3", "token",
    					controller.currentUser.getPriceLabel()});
    }
    // A count of 0 means success. Send state 0 marks the message as sent, and 2 marks it as
    // failed.
    if (result != null && result.getCount() == 0) {
      // On success the context must be a ChatActivity; older messages are reloaded before the
      // state is set.
      ChatActivity chatActivity = (ChatActivity) controller.context;
      chatActivity.loadOlderMessages();
      message.setSendState(0);
    } else
      message.setSendState(2);
    ((Activity) controller.context).runOnUiThread(new ChatSendResultUpdater(this, result));
    // The task is forgotten whatever the outcome, so a resend starts a new one.
    if (controller.taskManager != null)
      controller.taskManager.remove(message.getSender());
  }
}
