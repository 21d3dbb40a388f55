/*
 * Runnable that copies the activity's peer name into its title view; it must run on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

final class ChatTitleUpdater implements Runnable {
    final ChatActivity activity;

    ChatTitleUpdater(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.titleView.setText(activity.peerName);
    }
}
