/*
 * Fetches one page of personal messages on a worker thread, parses it, sets the activity's hasMore
 * flag and posts everything to LoadMessagesResultRunnable. The page code passed in is only
 * forwarded; the request offsets come from the activity.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class LoadMessagesThread extends Thread {

    private final int page;
    final CircleMsgActivity activity;

    LoadMessagesThread(CircleMsgActivity activity, int page) {
        super();
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void run() {
        // The query takes the activity's totalCount as "status", its page field as "start" and
        // pageSize as "finish".
        MessageInfo mMessageInfo = ApiClient.request("messageperson.php?",
                "status", Integer.valueOf(activity.totalCount),
                "start", Integer.valueOf(activity.page),
                "finish", Integer.valueOf(activity.pageSize));
        List list = null;
        // Parsing happens only when the status is 0; otherwise the list stays null.
        if (mMessageInfo != null && mMessageInfo.getCount() == 0) {
            list = JsonParser.parseQuestionList(activity, mMessageInfo.getContent());
        }
        // A full page means more messages may follow
        if (list != null && list.size() == activity.pageSize) {
            activity.hasMore = true;
        } else {
            activity.hasMore = false;
        }
        activity.runOnUiThread(new LoadMessagesResultRunnable(this, page, mMessageInfo, list));
    }
}
