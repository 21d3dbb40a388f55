/*
 * Fetches one page of 10 users matching the name extra of the activity's intent. It records
 * whether another page may exist and posts the result to SearchLoadUpdater.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class SearchLoadThread extends Thread {
    final ModelSearchActivity activity;
    private final int start;

    SearchLoadThread(ModelSearchActivity activity, int start) {
        this.activity = activity;
        this.start = start;
    }

    @Override
    public final void run() {
        String name = this.activity.getIntent().getStringExtra("name");
        // Status is always sent as 0, and the offset is read from the activity's pageOffset at run
        // time.
        MessageInfo result = ApiClient.request("index.php?",
                "start", Integer.valueOf(this.activity.pageOffset),
                "finish", Integer.valueOf(10),
                "status", Integer.valueOf(0),
                "name", name);
        List items;
        if (result != null && result.getCount() == 0) {
            items = JsonParser.parseSimpleUserList(result.getContent());
        } else {
            items = null;
        }
        // A page of exactly 10 sets isRefreshing, which SearchLoadMoreListener checks before it
        // loads more. A short page, an error or a null list clears the flag. The field is written
        // off the UI thread.
        if (items != null && items.size() == 10) {
            this.activity.isRefreshing = true;
        } else {
            this.activity.isRefreshing = false;
        }
        this.activity.runOnUiThread(new SearchLoadUpdater(this, start, result, items));
    }
}
