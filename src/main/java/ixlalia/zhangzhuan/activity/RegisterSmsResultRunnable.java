/*
 * Handles the SMS code result on the UI thread, and always hides the loading dialog first. On
 * count 0 it swaps the primary panel for the secondary one, retitles the switch label, makes the
 * send-code button unclickable and starts a countdown that ticks once a second. A null response or
 * any other count shows a toast instead.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.Timer;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class RegisterSmsResultRunnable implements Runnable {
  final RegisterSmsTask task;
  private final MessageInfo response;

  RegisterSmsResultRunnable(RegisterSmsTask task, MessageInfo response) {
    this.task = task;
    this.response = response;
  }

  public void run() {
    // visual
    task.activity.loadingDialog.dismiss();
    // action
    if (response == null) {
      Toast.makeText(task.activity,
          task.activity.getString(R.string.common_network_error),
          Toast.LENGTH_SHORT).show();
    } else {
      if (response.getCount() == 0) {
        task.activity.primaryPanel.setVisibility(View.GONE);
        task.activity.secondaryPanel.setVisibility(View.VISIBLE);
        task.activity.switchLabel.setText(task.activity
            .getString(R.string.register_input_sms_title));
        // verify code button
        task.activity.sendCodeButton.setClickable(false);
        // The timer is a daemon, so it never keeps the process alive. Its first tick runs at once
        // and later ticks follow every 1000 ms, each one passed back to the UI thread by
        // SmsCountdownTask.
        task.activity.countdownTimer = new Timer(true);
        task.activity.countdownTimer.schedule(new SmsCountdownTask(this), 0,
            1000);
      } else {
        Toast.makeText(task.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
