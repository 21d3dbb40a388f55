/*
 * Fetches the gift list on a background thread and posts the outcome to GiftListResultRunnable on
 * the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class GiftListThread extends Thread {
    final PresentActivity activity;

    GiftListThread(PresentActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        MessageInfo response = ApiClient.request("gift.php", new Object[0]);
        List items = null;
        // Items are parsed only for a count of 0. Otherwise the list passed on stays null and is
        // never read.
        if (response != null && response.getCount() == 0) {
            items = JsonParser.parseCashItemList(response.getContent());
        }
        this.activity.runOnUiThread(new GiftListResultRunnable(this, response, items));
    }
}
