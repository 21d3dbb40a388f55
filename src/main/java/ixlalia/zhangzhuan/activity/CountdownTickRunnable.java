/*
 * One countdown step on the UI thread: it lowers countdownSeconds and shows the remaining seconds
 * on sendCodeButton, or, once the count is 0, stops the countdown and makes the button clickable
 * again.
 */
package ixlalia.zhangzhuan.activity;

/**
 * 倒计时线程的任务
 *
 * @name CountdownTickRunnable
 */
final class CountdownTickRunnable implements Runnable {
    final CountdownTask task;

    CountdownTickRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.owner.thread.activity.countdownSeconds > 0) {
            task.owner.thread.activity.countdownSeconds -= 1;
            task.owner.thread.activity.sendCodeButton.setText(task.owner.thread.activity.countdownSeconds + "秒后重新获取");
        } else {
            // Cancelling stops this task's ticks; the timer field is cleared and the seconds go
            // back to 60, ready for the next countdown.
            task.cancel();
            task.owner.thread.activity.countdownTimer = null;
            task.owner.thread.activity.countdownSeconds = 60;
            task.owner.thread.activity.sendCodeButton.setText("点击重新获取");
            task.owner.thread.activity.sendCodeButton.setClickable(true);
        }
    }
}
