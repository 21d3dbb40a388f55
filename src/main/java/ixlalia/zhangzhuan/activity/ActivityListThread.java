/*
 * Fetches an activity list for the activity's user on a background thread and hands the response
 * and any parsed items to ActionListResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class ActivityListThread extends Thread {
    final ActionManagerActivity activity;

    ActivityListThread(ActionManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessageInfo messageInfo;
        // A status of 0 queries lookactivitylist.php and any other status queries
        // activitylist.php, both with the same username parameter.
        if (this.activity.status == 0) {
            messageInfo = ApiClient.request("lookactivitylist.php?", new Object[]{"username", this.activity.username});
        } else {
            messageInfo = ApiClient.request("activitylist.php?", new Object[]{"username", this.activity.username});
        }
        List items = null;
        // Items are parsed only when the count is 0; a null response or any other count leaves
        // items null, and the runnable still gets the raw response.
        if (messageInfo != null && messageInfo.getCount() == 0) {
            items = JsonParser.parseVoteItemList(messageInfo.getContent());
        }
        this.activity.runOnUiThread(new ActionListResultRunnable(this, messageInfo, items));
    }
}
