/*
 * Login callback for a blacklist add that got status 2. When login succeeds with type 7, it
 * reloads the chat messages; it does not resend the add request.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class ChatAddBlacklistRetryCallback implements LoginCallback {
    final ChatAddBlacklistResultRunnable parent;

    ChatAddBlacklistRetryCallback(ChatAddBlacklistResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean success, HashMap map, int loginType) {
        if (success && loginType == 7) {
            parent.parent.activity.reloadMessages();
        }
    }
}
