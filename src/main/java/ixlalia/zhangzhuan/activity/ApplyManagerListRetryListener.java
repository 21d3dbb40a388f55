/*
 * Login callback used when the apply-list request asks for a login: if login succeeds, it calls
 * the activity's loadApplyList() again; if login fails, nothing is retried, and the request code
 * is ignored.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class ApplyManagerListRetryListener implements LoginCallback {
    final ApplyManagerListResultRunnable runnable;

    ApplyManagerListRetryListener(ApplyManagerListResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onResult(boolean success, HashMap data, int requestCode) {
        if (success) {
            this.runnable.task.activity.loadApplyList();
        }
    }
}
