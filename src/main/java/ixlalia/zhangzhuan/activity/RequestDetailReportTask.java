/*
 * Background thread that sends a report with the activity's userName and the given content, then
 * passes the response to an ErrorToastRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class RequestDetailReportTask extends Thread {
  final RequestDetailActivity activity;
  private final String content;
  
  RequestDetailReportTask(RequestDetailActivity activity, String content) {
    this.activity = activity;
    this.content = content;
  }

  public void run() {
    MessageInfo response = ApiClient.request("report.php?",
        new Object[] { 
        "username",
        activity.userName,
        "content",
        content });
    activity.runOnUiThread(new ErrorToastRunnable(this, response));
  }
}
