/*
 * Background thread that sends a join request for the item whose id is the launching intent's
 * action, then posts the response to RequestDetailEnterResultRunnable.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class RequestDetailEnterTask extends Thread {
  final RequestDetailActivity activity;
  
  RequestDetailEnterTask(RequestDetailActivity activity) {
    this.activity = activity;
  }

  public void run() {
    MessageInfo response = ApiClient.request("beansentername.php?",
        new Object[] { 
        "id",
        activity.getIntent().getAction() });
    activity.runOnUiThread(new RequestDetailEnterResultRunnable(this, response));
  }
}
