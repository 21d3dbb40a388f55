/*
 * Worker thread that loads the contacts for AttentionActivity. It picks one of two endpoints,
 * parses a successful reply, prepares sort letters and sorts the contacts, then posts everything
 * to the UI thread in an AttentionLoadResultRunnable.
 */
package ixlalia.zhangzhuan.activity;

import java.util.Collections;
import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class AttentionLoadThread extends Thread {
    final AttentionActivity activity;
    private final int requestCode;

    AttentionLoadThread(AttentionActivity activity) {
        this.activity = activity;
        // The request code is always 58, the value AttentionRetryListener checks before it
        // reloads.
        this.requestCode = 58;
    }

    @Override
    public final void run() {
        List contacts = null;
        MessageInfo message;
        // If the activity has no empty view, the fans list is requested; otherwise the friends
        // list is requested.
        if (this.activity.emptyView == null) {
            message = ApiClient.request("fans.php?", new Object[0]);
        } else {
            message = ApiClient.request("friends.php?", new Object[0]);
        }
        // Parsing and sorting happen on this thread, and only for a count-0 response; for any
        // other response the UI runnable receives null contacts.
        if (message != null && message.getCount() == 0) {
            contacts = JsonParser.parseFriendDetailList(message.getContent());
            if (contacts != null) {
                // setSortLetters runs on the parsed list before the sort, which then orders the
                // contacts by title with "#" last.
                this.activity.setSortLetters(contacts);
                Collections.sort(contacts, new AttentionNameComparator(this.activity));
            }
        }
        this.activity.runOnUiThread(new AttentionLoadResultRunnable(this, message, this.requestCode, contacts));
    }
}
