/*
 * Login callback for a publish that got status 2. After any successful login it calls the
 * activity's submit to send the form again.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class PublishRetryCallback implements LoginCallback {
    final PublishResultRunnable parent;

    PublishRetryCallback(PublishResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean success, HashMap map, int loginType) {
        if (success) {
            parent.parent.activity.submit();
        }
    }
}
