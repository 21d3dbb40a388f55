/*
 * Handles a detail page load on the UI thread, and does nothing once the activity is finishing. It
 * hides the header spinner, reveals the body and both footers, and ends any paging spinner. A null
 * response shows a network error, count 2 re-logs in and reloads from page 0, count 0 gives the
 * parsed items to showList, and any other count shows the server's title.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class RequestDetailLoadResultRunnable implements Runnable {
  final RequestDetailLoadTask task;
  private final MessageInfo response;
  private final List items;

  RequestDetailLoadResultRunnable(RequestDetailLoadTask task, MessageInfo response,
      List items) {
    this.task = task;
    this.response = response;
    this.items = items;
  }

  public void run() {
    if (!task.activity.isFinishing()) {
      task.activity.findViewById(R.id.home_header_loading)
          .setVisibility(View.GONE);
      task.activity.findViewById(R.id.peck_body).setVisibility(View.VISIBLE);
      task.activity.findViewById(R.id.footer_comment).setVisibility(
          View.VISIBLE);
      task.activity.findViewById(R.id.peck_footer_claim).setVisibility(
          View.VISIBLE);
      // isLoading is cleared whatever the response, so a failed page does not block the scroll
      // listener from requesting the next one.
      if (task.activity.isLoading) {
        task.activity.isLoading = false;
        task.activity.footerLoading.setVisibility(View.GONE);
        task.activity.footerEnd.setVisibility(View.VISIBLE);
      }
      // load list
      if (response == null) {
        Toast.makeText(task.activity,
            task.activity.getString(R.string.common_network_error),
            Toast.LENGTH_SHORT).show();
      } else if(response.getCount() == 2) {
        new LoginTask(new RequestDetailLoadCallback(this),
            task.activity, 58, true, false).execute();
      } else if (response.getCount() == 0) {
        RequestDetailActivity.showList(task.activity, items);
      } else {
        Toast.makeText(task.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
