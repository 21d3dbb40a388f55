/*
 * Handles a red-packet send result on the UI thread after closing the loading dialog. A null
 * response shows a network error. Count 2 starts a LoginTask with no callback. Count 0 deducts the
 * cash and finishes with RESULT_OK. Any other count shows the server's title.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class RedpacketSendResultRunnable implements Runnable {
  final RedpacketSendTask task;
  private final MessageInfo response;
  private final float cash;

  RedpacketSendResultRunnable(RedpacketSendTask task, MessageInfo response, float cash) {
    this.task = task;
    this.response = response;
    this.cash = cash;
  }

  public void run() {
    task.activity.loadingDialog.dismiss();
    if(response == null) {
      Toast.makeText(task.activity, task.activity.getString(
          R.string.common_network_error), Toast.LENGTH_SHORT).show();
    } else if(response.getCount() == 2) {
      new LoginTask(null, task.activity, 0, true, false).execute();
    } else if(response.getCount() == 0) {
      // The balance is kept as text, so balance "10.5" less cash 3 stores 7.5; a parse failure
      // skips the deduction, but the activity still finishes.
      try {
        ModelApplication.userInfo.setBalance(
          Double.parseDouble(ModelApplication.userInfo.getBalance()) - cash);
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
