/*
 * Fetches one page of up to 8 messages from messagelist.php, using the host's current pageIndex
 * and location text. It parses the list, the weixin image urls, the unread count and the unread
 * image urls. It records in host.endReached whether a full page came back, then passes everything
 * to ListUpdateRunnable on the UI thread. CountdownListener and CircleLoadMoreListener set
 * pageIndex just before they call loadData.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class MessageListThread extends Thread {
    private final int loadType;
    final CircleFragment host;

    MessageListThread(CircleFragment circleFragment, int loadType) {
        this.host = circleFragment;
        this.loadType = loadType;
    }

    @Override
    public final void run() {
        // These defaults reach the UI runnable unchanged when the request fails or its status is
        // not 0: a null list, null image strings and an unread count of 0.
        String weixinImageUrls = null;
        ArrayList messages = null;
        int unreadCount = 0;
        String unreadImageUrls = null;
        // start is read from host.pageIndex when the thread runs; this thread's own loadType
        // field only goes to the UI runnable.
        MessageInfo result = ApiClient.request("messagelist.php?",
                "start", Integer.valueOf(this.host.pageIndex),
                "finish", Integer.valueOf(8),
                "area", this.host.locationText.toString());
        if (result != null && result.getCount() == 0) {
            HashMap<String, Object> parsed = JsonParser.parseMessageSummary(this.host.mainActivity, result.getContent(), this.host);
            messages = (ArrayList) parsed.get("list");
            weixinImageUrls = (String) parsed.get("weixinimages");
            unreadCount = (Integer) parsed.get("unread");
            unreadImageUrls = (String) parsed.get("unreadimages");
        }
        // a full page of 8 means more messages may follow
        if (messages != null && messages.size() == 8) {
            // This flag is written on this background thread and read on the UI thread by
            // CircleLoadMoreListener.
            this.host.endReached = true;
        } else {
            this.host.endReached = false;
        }
        this.host.mainActivity.runOnUiThread(new ListUpdateRunnable(this, loadType, messages, result, weixinImageUrls, unreadCount, unreadImageUrls));
    }
}
