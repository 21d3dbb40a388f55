/*
 * Background thread that posts the username to deleteblacklist.php through ApiClient and hands the
 * response, possibly null, to BlacklistDeleteResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class BlacklistDeleteThread extends Thread {
    final BlacklistActivity activity;
    private final String username;

    BlacklistDeleteThread(BlacklistActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public final void run() {
        MessageInfo response = ApiClient.request("deleteblacklist.php?",
                new Object[]{"username", username});
        // The network call stays off the UI thread; only the posted runnable touches views.
        activity.runOnUiThread(new BlacklistDeleteResultRunnable(this, response));
    }
}
