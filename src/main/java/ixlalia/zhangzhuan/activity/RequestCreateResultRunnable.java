/*
 * Handles a create-request result on the UI thread, and does nothing once the activity is
 * finishing. A null response shows a network error. Count 2 re-logs in and retries through
 * RequestCreateCallback. Count 0 deducts the reward from the cached balance and finishes with
 * RESULT_OK, and any other count shows the server's title.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class RequestCreateResultRunnable implements Runnable {
  final RequestCreateTask task;
  private final MessageInfo response;

  RequestCreateResultRunnable(RequestCreateTask task, MessageInfo response) {
    this.task = task;
    this.response = response;
  }

  public void run() {
    if (!task.activity.isFinishing()) {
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
        new LoginTask(new RequestCreateCallback(this), task.activity, 58, true,
            false).execute();
      } else if (response.getCount() == 0) {
        // The reward is read again from the input field: balance "20" and reward "5" leave 15.0.
        // Any parse failure skips the deduction, but the activity still finishes.
        try {
          ModelApplication.userInfo.setBalance(Double.parseDouble(ModelApplication.userInfo.getBalance())
              - Double.parseDouble(task.activity.rewardInput.getText().toString().trim()));
        } catch (Exception e) {
          // ignore
        }
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();
      } else {
        Toast.makeText(task.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
