/*
 * Background thread that fetches one page of the detail list, sending pageIndex as start, pageSize
 * as finish and the intent action as id. It also parses the page off the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class RequestDetailLoadTask extends Thread {
  final RequestDetailActivity activity;
  
  RequestDetailLoadTask(RequestDetailActivity activity) {
    this.activity = activity;
  }

  public void run() {
    MessageInfo response = ApiClient.request("beanschatactivitylist.php",
        "start", activity.pageIndex, 
        "finish", activity.pageSize, 
        "id", activity.getIntent().getAction());
    // Parsing is skipped on a null response, so the result handler then receives null items.
    List items = response == null ? null : JsonParser.parseCardListNested(response.getContent());
    activity.runOnUiThread(new RequestDetailLoadResultRunnable(this, response, items));
  }
}
