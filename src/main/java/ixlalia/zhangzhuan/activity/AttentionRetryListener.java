/*
 * Login callback for AttentionLoadResultRunnable: it calls the activity's loadContacts() only when
 * login succeeds and the request code is 58, the code AttentionLoadThread always passes.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class AttentionRetryListener implements LoginCallback {
    final AttentionLoadResultRunnable runnable;

    AttentionRetryListener(AttentionLoadResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onResult(boolean success, HashMap data, int requestCode) {
        if (success && requestCode == 58) {
            this.runnable.task.activity.loadContacts();
        }
    }
}
