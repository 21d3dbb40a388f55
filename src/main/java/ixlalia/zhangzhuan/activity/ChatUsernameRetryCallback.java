/*
 * Login callback for a message poll that got status 2. After a successful login of any type, it
 * fetches new messages for the username captured when the retry began.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class ChatUsernameRetryCallback implements LoginCallback {
    final ChatMessagesLoadRunnable parent;
    private final String username;

    ChatUsernameRetryCallback(ChatMessagesLoadRunnable parent, String username) {
        this.parent = parent;
        this.username = username;
    }

    @Override
    public final void onResult(boolean success, HashMap map, int loginType) {
        if (success) {
            ChatActivity.fetchNewMessages(parent.activity, username);
        }
    }
}
