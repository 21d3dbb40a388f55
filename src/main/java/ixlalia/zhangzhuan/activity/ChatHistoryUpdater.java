/*
 * UI-thread step of a chat history load. It hides the loading prompt, and if an older-history
 * fetch was running it clears hasHistory and swaps the header spinner back to its hint. A null
 * response toasts a network failure and status 2 starts a LoginTask of type 5 with no callback.
 * Any other status shows the list and chat views and hands the items to ChatActivity.showHistory.
 * The bottom panel is shown in every case while the activity is not finishing.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ChatMessage;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class ChatHistoryUpdater implements Runnable {
    final ChatHistoryLoader parent;
    private final MessageInfo response;
    private final List items;

    ChatHistoryUpdater(ChatHistoryLoader parent, MessageInfo response, List items) {
        this.parent = parent;
        this.response = response;
        this.items = items;
    }

    @Override
    public final void run() {
        if (!parent.activity.isFinishing()) {
            parent.activity.findViewById(
                    R.id.loading_prompt).setVisibility(View.GONE);
            // ChatScrollListener sets hasHistory when it asks for older messages; clearing it here
            // lets the next pull at the top fetch again.
            if (parent.activity.hasHistory) {
                parent.activity.hasHistory = false;
                parent.activity.headerProgress.setVisibility(View.GONE);
                parent.activity.headerHint.setVisibility(View.VISIBLE);
            }
            if (response == null) {
                Toast.makeText(parent.activity, parent.activity
                        .getString(R.string.network_unavailable),
                        Toast.LENGTH_SHORT).show();
            } else if (response.getCount() == 2) {
                new LoginTask(null,
                        parent.activity,
                        5, true, false)
                        .execute();
            } else {
                parent.activity.listView.setVisibility(View.VISIBLE);
                parent.activity.chatView.setVisibility(View.VISIBLE);
                // Only the first page (pageIndex 0) is scanned. The first message whose summary
                // equals the peer username supplies the peer's info through setPeerInfo, and then
                // the scan stops.
                if (parent.activity.pageIndex == 0 && items != null) {
                    for (Iterator iterator = items.iterator(); iterator
                            .hasNext(); ) {
                        ChatMessage message = (ChatMessage) iterator.next();
                        if (message.getSummary().equals(
                                parent.activity.peerUsername)) {
                            parent.activity.setPeerInfo(
                                    message.getLinkUrl(),
                                    message.getHint());
                            break;
                        }
                    }

                }
                // Called even when items is null.
                ChatActivity.showHistory(parent.activity,
                        items);
            }
            parent.activity.findViewById(
                    R.id.chat_bottom_panel)
                    .setVisibility(View.VISIBLE);
        }
    }
}
