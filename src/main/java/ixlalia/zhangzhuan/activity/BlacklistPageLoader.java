/*
 * Worker thread that requests one blacklist page from blacklist.php using the activity's page
 * offset and size. It parses records on status 0 and posts the outcome to BlacklistPageUpdater on
 * the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class BlacklistPageLoader extends Thread {
    final BlacklistActivity activity;
    private final int requestCode;

    BlacklistPageLoader(BlacklistActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        MessageInfo response = ApiClient.request(
                "blacklist.php?",
                "start", Integer.valueOf(activity.page), "finish",
                Integer.valueOf(activity.pageSize));
        List records = null;
        if (response != null && response.getCount() == 0) {
            records = JsonParser.parseRecordList(response
                    .getContent());
        }
        // A full page, where the record count equals pageSize, sets loading to true so load-more
        // may continue. A short, empty or failed page sets it to false. The field is written here,
        // off the UI thread.
        if (records != null && records.size() == activity.pageSize) {
            activity.loading = true;
        } else {
            activity.loading = false;
        }
        activity
                .runOnUiThread(new BlacklistPageUpdater(this, requestCode,
                        response, records));
    }
}
