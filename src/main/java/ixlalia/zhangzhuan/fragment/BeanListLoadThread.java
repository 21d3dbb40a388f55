/*
 * Background thread that fetches one page of items for one tab of RequestTabFragment and hands the
 * outcome to the UI thread. It first sets the tab's loading or loadingMore flag according to the
 * action code. It then picks the endpoint by tab index and parses the content only when the
 * reply's count is 0. Finally it sets the tab's loaded flag to say whether another page may exist.
 * BeanListResultRunnable later clears the flags set here.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.ArrayList;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * 请求分页数据
 *
 */
final class BeanListLoadThread extends Thread {
    /**
     * 当前选中标签所在索引
     */
    private final int tabIndex;
    /**
     * 请求动作
     */
    private final int action;

    final RequestTabFragment owner;

    BeanListLoadThread(final RequestTabFragment fragment, final int actionType,
            final int type) {
        owner = fragment;

        action = actionType;
        tabIndex = type;
    }

    @Override
    public final void run() {
        // Action 58 sets no flag. Action 59 sets loading, which ScrollRefreshListener and
        // LoadMoreListener check. Action 60 sets loadingMore, which the tab switch in onClick
        // reads.
        switch (action) {
        case 58:
            break;

        case 59:
            owner.tabs[tabIndex].loading = true;
            break;

        case 60:
            owner.tabs[tabIndex].loadingMore = true;
            break;
        }

        MessageInfo result = null;
        ArrayList activities = null;
        // Tab 1 uses the activity-list endpoint and any other index uses the plain list. Both send
        // the tab's pageOffset as "start" and pageSize as "finish".
        if (tabIndex == 1) {
            result = ApiClient.request("beansactivitylist.php?", "start", owner.tabs[tabIndex].pageOffset,
                    "finish", owner.pageSize);
        } else {
            result = ApiClient.request("beanslist.php?", "start", owner.tabs[tabIndex].pageOffset,
                    "finish", owner.pageSize);
        }
        // Items are parsed only when the reply's count is 0. Any other count, or a null reply,
        // leaves activities null, and the runnable reports it.
        if ((result != null) && (result.getCount() == 0)) {
            activities = JsonParser.parseActivityDetailList(result.getContent());
        }
        // Only a full page sets loaded. For example, 8 items with pageSize 8 lets LoadMoreListener
        // ask for the next page, while 5 items or null stops paging.
        if ((activities != null) && (activities.size() == owner.pageSize)) {
            owner.tabs[tabIndex].loaded = true;
        } else {
            owner.tabs[tabIndex].loaded = false;
        }
        // Views and the tab's items are touched only from the UI thread. The loaded flag, by
        // contrast, was written on this thread just before.
        owner.activity.runOnUiThread(new BeanListResultRunnable(this, tabIndex, action, activities, result));
    }
}
