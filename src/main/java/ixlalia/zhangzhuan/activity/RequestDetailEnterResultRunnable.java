/*
 * Handles a join result on the UI thread, and is skipped when the activity is finishing or has no
 * loading dialog. After dismissing a showing dialog, a null response shows a network error. Count
 * 2 starts a re-login that retries followUser. Count 0 marks the status view as claimed with tag 2
 * and raises the people count. Any other count shows the server's title.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class RequestDetailEnterResultRunnable implements Runnable {
  final RequestDetailEnterTask task;
  private final MessageInfo response;

  RequestDetailEnterResultRunnable(RequestDetailEnterTask task, MessageInfo response) {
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
        new LoginTask(new RequestDetailEnterCallback(this),
            task.activity, 2, true, false).execute();
      } else if (response.getCount() == 0) {
        Toast.makeText(task.activity, response.getTitle(), Toast.LENGTH_SHORT)
            .show();
        // set the flag
        task.activity.statusView.setText(task.activity
            .getString(R.string.peck_footer_claimed));
        task.activity.statusView.setTag(Integer.valueOf(2));
        // The count is parsed from the displayed text and raised by one, so "7" becomes "8"; the
        // displayed text must be a whole number. hasChanged then records that the detail changed.
        task.activity.peopleView.setText(new StringBuilder().append(
            Integer.parseInt(task.activity.peopleView.getText().toString()
                .trim()) + 1).toString());
        task.activity.hasChanged = true;
      } else {
        Toast.makeText(task.activity, response.getTitle(),
            Toast.LENGTH_SHORT).show();
      }
    }
  }
}
