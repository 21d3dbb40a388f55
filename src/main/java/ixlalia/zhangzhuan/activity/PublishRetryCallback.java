package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

/**
 * Resubmits the publish after a successful login, whatever the login type.
 */
final class PublishRetryCallback implements LoginCallback {
    final PublishResultRunnable parent;

    PublishRetryCallback(PublishResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean val, HashMap map, int loginType) {
        if (val) {
            parent.parent.activity.submit();
        }
    }
}
