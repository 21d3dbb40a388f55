/*
 * Applies the result of a poll for new chat messages on the UI thread. It clears refreshPending so
 * ChatRefreshTimerTask may poll again, and it retries through a LoginTask on status 2. Otherwise
 * it appends any new messages to the adapter, advances pageIndex by their count and shows a
 * preview of the last one.
 */
package ixlalia.zhangzhuan.activity;

import android.text.SpannableString;

import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.ChatMessage;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class ChatMessagesLoadRunnable implements Runnable {
    final ChatActivity activity;
    private final MessageInfo response;
    private final List items;
    private final String username;

    ChatMessagesLoadRunnable(ChatActivity activity, MessageInfo response, List items,
                             String username) {
        this.activity = activity;
        this.response = response;
        this.items = items;
        this.username = username;
    }

    @Override
    public final void run() {
        // Skipped entirely when the activity is finishing or there is no login token.
        if (!activity.isFinishing() && ModelApplication.token != null) {
            activity.refreshPending = false;
            // Status 2 logs in again; on success the callback fetches new messages for the same
            // username.
            if (response != null && response.getCount() == 2) {
                new LoginTask(new ChatUsernameRetryCallback(this, username), activity,
                        -1, true, false).execute();
            } else if (items != null) {
                int size = items.size();
                // An empty list changes nothing; otherwise the application's new-message flag is
                // set to 1.
                if (size > 0) {
                    ((ModelApplication) activity.getApplication()).setNewMessageFlag(1);
                    // pageIndex counts the messages taken in so far; for example, 10 plus 3 new
                    // messages gives 13.
                    activity.pageIndex = activity.pageIndex + items.size();
                    activity.adapter.addMessages(ChatActivity.buildChatItems(activity, items), null, false);
                    ChatMessage last = (ChatMessage) items.get(size - 1);
                    // show a short label for non-text messages
                    switch (last.getIconRes()) {
                        case 1:
                            ChatActivity.showLastMessage(activity,
                                    new SpannableString("\u5F55\u97F3"));
                            break;
                        case 2:
                            ChatActivity.showLastMessage(activity,
                                    new SpannableString("\u56FE\u7247"));
                            break;
                        case 3:
                            ChatActivity.showLastMessage(activity,
                                    new SpannableString("\u793C\u7269"));
                            break;
                        default:
                            ChatActivity.showLastMessage(activity, last.getStyledText());
                    }
                }
            }
        }
    }
}
