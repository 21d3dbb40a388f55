/*
 * Timer task that RegisterSmsResultRunnable schedules every second; each tick is forwarded to the
 * UI thread as an SmsCountdownRunnable.
 */
package ixlalia.zhangzhuan.activity;

import java.util.TimerTask;

final class SmsCountdownTask extends TimerTask {
  final RegisterSmsResultRunnable task;
  
  SmsCountdownTask(RegisterSmsResultRunnable task) {
    this.task = task;
  }

  public void run() {
    task.task.activity.runOnUiThread(new SmsCountdownRunnable(this));
  }
}
