/*
 * Handles a comment-post result on the UI thread, and is skipped when the activity is finishing or
 * has no loading dialog. After dismissing a showing dialog, a null response shows a network error
 * and count 2 re-logs in and retries. Count 0 reloads the comments from page 0 and raises the
 * reply count. Any other count shows the server's title.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class RequestDetailReplyResultRunnable implements Runnable {
  final RequestDetailReplyTask task;
  private final MessageInfo response;

  RequestDetailReplyResultRunnable(RequestDetailReplyTask task, MessageInfo response) {
    this.task = task;
    this.response = response;
  }

  public void run() {
    if (!task.activity.isFinishing() && task.activity.loadingDialog != null) {
      // visual
      if (task.activity.loadingDialog.isShowing()) {
        task.activity.loadingDialog.dismiss();
      }
      // action
      if (response == null) {
        Toast.makeText(task.activity,
            task.activity.getString(R.string.common_network_error),
            Toast.LENGTH_SHORT).show();
      } else if (response.getCount() == 2) {
        new LoginTask(new RequestDetailReplyCallback(this),
            task.activity, 1, true, false).execute();
      } else if (response.getCount() == 0) {
        // refresh comments
        task.activity.pageIndex = 0;
        task.activity.loadDetail();
        // The input is cleared only on success, so a failed comment stays in place. The reply
        // count is then parsed from chatView's text and raised by one, "3" becoming "4", and
        // hasChanged is set.
        task.activity.commentInput.setText("");
        // increase reply count
        task.activity.chatView.setText(new StringBuilder().append(
            Integer.parseInt(task.activity.chatView.getText().toString()
                .trim()) + 1).toString());
        task.activity.hasChanged = true;
      } else {
        Toast.makeText(task.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
      }
      }
    }
}
