/*
 * Requests one page of votes off the UI thread at the fragment's current start offset and
 * pageSize. It sets hasMore when exactly pageSize items parse. It then posts the response and list
 * to VoteListResultRunnable on the UI thread with the same mode.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class VoteListThread extends Thread {
    private final int mode;

    final VoteFragment fragment;

    VoteListThread(VoteFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MessageInfo info = ApiClient.request("voteactivitylist.php?", "start", fragment.start, "finish", fragment.pageSize);
        List activityList = info == null ? null : JsonParser.parseActivityDetailList(info.getContent());
        // With pageSize 8, 8 items set hasMore to true; 7 items, a null response or a parse
        // failure set it to false.
        if (activityList == null || activityList.size() != fragment.pageSize) {
            fragment.hasMore = false;
        } else {
            fragment.hasMore = true;
        }
        fragment.activity.runOnUiThread(new VoteListResultRunnable(this, mode, info, activityList));
    }
}
