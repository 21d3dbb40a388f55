/*
 * Fetches one page of the bidding list off the UI thread. It asks for eight entries starting at
 * the fragment's unreadCount and parses them. It then records on the fragment whether a full page
 * came back and hands the response and list to ActionResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class BiddingListThread extends Thread {
    private final int mode;

    final BiddingTabFragment fragment;

    BiddingListThread(BiddingTabFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MessageInfo info = ApiClient.request("bidding_list.php?", "start", fragment.unreadCount, "finish", 8);
        List activities = info == null ? null : JsonParser.parseActivityList(info.getContent());
        // Only exactly 8 items set refreshing to true; a null response, a parse failure or a short
        // page such as 5 items leave it false.
        if (activities == null || activities.size() != 8) {
            fragment.refreshing = false;
        } else {
            fragment.refreshing = true;
        }
        fragment.activity.runOnUiThread(new ActionResultRunnable(this, mode, info, activities));
    }
}
