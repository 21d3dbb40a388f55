/*
 * Login callback for a message load that required login. A successful login with request code 58
 * reloads with the original page code.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class LoginResultCallback implements LoginCallback {

    private final int page;
    final LoadMessagesResultRunnable owner;

    LoginResultCallback(LoadMessagesResultRunnable owner, int page) {
        super();
        this.owner = owner;
        this.page = page;
    }

    @Override
    public final void onResult(boolean success, HashMap params, int requestCode) {
        if (success && requestCode == 58) {
            owner.owner.activity.loadMessages(page);
        }
    }
}
