/*
 * Background thread that sends the request-create form and the chosen activity time through
 * ApiClient, then posts the response to RequestCreateResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class RequestCreateTask extends Thread {
  final RequestCreateActivity activity;
  private final long activityTime;
  
  RequestCreateTask(RequestCreateActivity activity, long activityTime) {
    this.activity = activity;
    this.activityTime = activityTime;
  }

  public void run() {
    // The selected tab sets exes: the first tab sends 1, the second sends 2, and 3 is sent when
    // neither is selected.
    int type;
    if(activity.firstTab.isSelected()) {
      type = 1;
    } else if(activity.secondTab.isSelected()) {
      type = 2;
    } else {
      type = 3;
    }
    // Each field is trimmed, and credence carries the reward input that the result handler later
    // deducts from the balance.
    MessageInfo response = ApiClient.request("beansactivity.php?",
        "title", activity.contentInput.getText().toString().trim(), 
        "content", activity.credenceInput.getText().toString().trim(),
        "activitytime", activityTime,
        "address", activity.contactInput.getText().toString().trim(),
        "cat_id", activity.peopleInput.getText().toString().trim(), 
        "credence", activity.rewardInput.getText().toString().trim(),
        "exes", type);
    activity.runOnUiThread(new RequestCreateResultRunnable(this, response));
  }
}
