/*
 * Loads the list of sort types on a background thread and hands it, with the search keyword, to
 * FilterLoadUpdater on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class FilterLoadThread extends Thread {
    final ModelFilterActivity activity;
    private final String keyword;

    FilterLoadThread(ModelFilterActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        MessageInfo result = ApiClient.request("sort.php", new Object[0]);
        List items = null;
        // Only a count of 0 is parsed into id-name items; any other result leaves items null.
        if (result != null && result.getCount() == 0) {
            items = JsonParser.parseIdNameList(result.getContent());
        }
        this.activity.runOnUiThread(new FilterLoadUpdater(this, result, items, this.keyword));
    }
}
