/*
 * Background thread that requests 14 entries for HomeFragment, using the owner's offset, location,
 * gender, sort and city. From one reply it parses both an ad list and a friend list.
 * IndexUpdateRunnable shows the ads, and IndexResultRunnable then binds the list and clears the
 * busy flags.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * 模卡列表加载线程
 *
 */
final class IndexFetchThread extends Thread {
    /**
     * 加载类型
     */
    private final int tabIndex;

    final HomeFragment owner;

    IndexFetchThread(final HomeFragment fragment, final int id) {
        owner = fragment;

        tabIndex = id;
    }

    @Override
    public final void run() {
        List items = null;
        final MessageInfo result = ApiClient.request("index.php", "start", owner.secondOffset, "finish",
                14, "status", 0,
                "coordinates", owner.location.toString(), "gender", owner.gender, "sort", owner.type, "city",
                owner.city, "sorttype", 0);
        if (result != null) {
            // secondAds is written on this thread before the ad runnable is posted, so that
            // runnable reads the list already stored.
            owner.secondAds = JsonParser.parseAdList(result.getContent());
            if (owner.secondAds != null) {
                owner.activity.runOnUiThread(new IndexUpdateRunnable(this));
            }
            items = JsonParser.parseFriendList(result.getContent());
        }
        // Exactly 14 items means another page may exist. Fewer items, or none, clears
        // secondHasMore.
        if ((items != null)
                && (items.size() == 14)) {
            owner.secondHasMore = true;
        } else {
            owner.secondHasMore = false;
        }
        // The result runnable is always posted, even when the reply was null, so the busy flags
        // are cleared.
        owner.activity.runOnUiThread(new IndexResultRunnable(this, result, tabIndex, items));
    }
}
