/*
 * Background thread that posts the comment text for the item whose id is the launching intent's
 * action, then hands the response to RequestDetailReplyResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class RequestDetailReplyTask extends Thread {
  final RequestDetailActivity activity;
  private final String content;
  
  RequestDetailReplyTask(RequestDetailActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  public void run() {
    MessageInfo response = ApiClient.request("beanschat.php",
        new Object[] { 
        "id",
        activity.getIntent().getAction(),
        "content",
        content });
    activity.runOnUiThread(new RequestDetailReplyResultRunnable(this, response));
  }
}
