/*
 * Applies the counts fetched by NoticeFetchThread to the fragment's header on the UI thread. It
 * then redraws the menu so that badge changes made on the background thread appear.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

final class NoticeCountUpdater implements Runnable {
    private final int attentionCount;
    private final int followerCount;
    private final int messageCount;

    final NoticeFetchThread thread;

    NoticeCountUpdater(NoticeFetchThread thread, int attentionCount, int messageCount, int followerCount) {
        this.thread = thread;
        this.attentionCount = attentionCount;
        this.messageCount = messageCount;
        this.followerCount = followerCount;
    }

    @Override
    public final void run() {
        thread.fragment.attentionCountText.setText(String.valueOf(attentionCount));
        // The message badge is shown here but never hidden here, so a later zero count leaves it
        // visible.
        if (messageCount > 0) {
            thread.fragment.messageBadge.setVisibility(View.VISIBLE);
        }
        thread.fragment.messageCountText.setText(String.valueOf(messageCount));
        thread.fragment.followCountText.setText(String.valueOf(followerCount));
        thread.fragment.menuAdapter.notifyDataSetChanged();
    }
}
