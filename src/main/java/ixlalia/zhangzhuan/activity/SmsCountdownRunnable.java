/*
 * Runs one countdown tick on the UI thread. While seconds remain it decrements them and shows the
 * count plus a fixed suffix on the send-code button. At zero it cancels the timer task, drops the
 * timer, restores 60 seconds and makes the button clickable again.
 */
package ixlalia.zhangzhuan.activity;

final class SmsCountdownRunnable implements Runnable {
  final SmsCountdownTask task;
  
  SmsCountdownRunnable(SmsCountdownTask task) {
    this.task = task;
  }

  public void run() {
    // Starting from 60, the first tick shows 59 and the tick that reads 0 performs the reset.
    if (task.task.task.activity.countdownSeconds > 0) {
      task.task.task.activity.countdownSeconds--;
      task.task.task.activity.sendCodeButton
          .setText(new StringBuilder().append(
              task.task.task.activity.countdownSeconds).append("秒后重新获取")
              .toString());
    } else {
      task.cancel();
      task.task.task.activity.countdownTimer = null;
      task.task.task.activity.countdownSeconds = 60;
      task.task.task.activity.sendCodeButton.setText("点击重新获取");
      task.task.task.activity.sendCodeButton.setClickable(true);
    }
  }
}
