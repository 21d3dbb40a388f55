/*
 * Login callback holding a MonthLoadResultRunnable: when login succeeds, it calls loadHistory() on
 * the activity of that runnable's thread, and a failed login leads to no reload.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class ApplyManagerRetryListener implements LoginCallback {
    final MonthLoadResultRunnable runnable;

    ApplyManagerRetryListener(MonthLoadResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onResult(boolean success, HashMap data, int requestCode) {
        if (success) {
            this.runnable.thread.activity.loadHistory();
        }
    }
}
