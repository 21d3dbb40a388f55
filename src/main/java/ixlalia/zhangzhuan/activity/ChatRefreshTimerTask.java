/*
 * Timer tick that starts a fetch of new messages for the peer only when none is pending. It sets
 * refreshPending so that overlapping ticks are skipped.
 */
package ixlalia.zhangzhuan.activity;

import java.util.TimerTask;

final class ChatRefreshTimerTask extends TimerTask {
    final ChatActivity activity;

    ChatRefreshTimerTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.refreshPending) {
            activity.refreshPending = true;
            ChatActivity.fetchNewMessages(activity, activity.peerUsername);
        }
    }
}
