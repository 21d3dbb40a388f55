/*
 * Background thread that posts cash, quantity and content through ApiClient, then hands the
 * response, which may be null, to RedpacketSendResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class RedpacketSendTask extends Thread {
  final RedpacketSendActivity activity;
  private final float cash;
  private final int quantity;
  private final String content;
  
  RedpacketSendTask(RedpacketSendActivity activity, float cash, int quantity, String content) {
    this.activity = activity;
    this.cash = cash;
    this.quantity = quantity;
    this.content = content;
  }

  public void run() {
    MessageInfo response = ApiClient.request("stickred_add.php?", 
        "cash", cash, "quantity", quantity, "content", content);
    // cash goes along so the result handler can deduct it from the cached balance.
    activity.runOnUiThread(new RedpacketSendResultRunnable(this, response, cash));
  }
}
