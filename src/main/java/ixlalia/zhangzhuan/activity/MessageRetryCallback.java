/*
 * Login callback that refetches the message list once login succeeds. It ignores the result map
 * and status, and a failed login does nothing.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class MessageRetryCallback implements LoginCallback {
    final MessageLoadUpdater updater;

    MessageRetryCallback(MessageLoadUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onResult(boolean success, HashMap hashMap, int status) {
        if (success) {
            updater.loadThread.activity.fetchMessages();
        }
    }
}
