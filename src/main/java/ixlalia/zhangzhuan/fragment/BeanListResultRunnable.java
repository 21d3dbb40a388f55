/*
 * Applies a BeanListLoadThread result on the UI thread. It clears the tab's dirty mark and shows
 * the list. For actions 58 and 59 it replaces the tab's items; for action 60 it appends them, then
 * clears the matching busy flag and the refresh or footer indicator. It then reports the reply: a
 * toast when there is none, a login task on count 2, or the reply title on count 1. The adapter is
 * rebound only if the loaded tab is still the selected one.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

/**
 * 提交结果
 *
 */
final class BeanListResultRunnable implements Runnable {
    /**
     * 当前选中标签所在索引
     */
    private final int tabIndex;

    /**
     * 请求动作
     */
    private final int action;

    /**
     * 查询结果实例
     */
    private final MessageInfo result;

    /**
     * 请求结果
     */
    private final ArrayList items;

    final BeanListLoadThread loader;

    BeanListResultRunnable(final BeanListLoadThread loadThread,
            final int type, final int actionType, final ArrayList list, final MessageInfo info) {
        loader = loadThread;
        tabIndex = type;
        action = actionType;
        items = list;
        result = info;
    }

    @Override
    public final void run() {
        // Once any reply arrives the tab is no longer dirty, so switching back to it hides the
        // empty hint.
        loader.owner.tabs[tabIndex].dirty = false;
        loader.owner.emptyHint.setVisibility(View.GONE);
        loader.owner.scrollView.setVisibility(View.VISIBLE);
        switch (action) {
        case 58:
            loader.owner.tabs[tabIndex].loading = false;
            loader.owner.tabs[tabIndex].setItems(items);
            break;

        case 59:
            loader.owner.tabs[tabIndex].loading = false;
            // Ends the pull-to-refresh animation started by ScrollRefreshListener.
            loader.owner.scrollView.reset();
            loader.owner.tabs[tabIndex].setItems(items);
            break;

        case 60:
            loader.owner.tabs[tabIndex].loadingMore = false;
            // Appending needs both lists. If either is null, nothing is added and the tab keeps
            // its current items.
            if (loader.owner.tabs[tabIndex].items != null && items != null) {
                loader.owner.tabs[tabIndex].items.addAll(items);
            }
            loader.owner.footerLoading.setVisibility(View.GONE);
            loader.owner.listView.resetLoading();
            break;
        }
        // A null result means the request failed outright. For actions 58 and 59 the tab's items
        // were already replaced with null above.
        if (result == null) {
            Toast.makeText(loader.owner.activity, loader.owner.activity.getString(R.string.request_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            final int count = result.getCount();
            // Count 2 starts a login task that carries this action code. Count 1 shows the
            // server's title. Count 0 is a success and shows no message.
            if (count == 2) {
                new LoginTask(null, loader.owner.activity, action, true, false).execute();
            } else if (count == 1) {
                Toast.makeText(loader.owner.activity, result.getTitle(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
        // A tab loaded in the background keeps its items in its TabState, and onClick binds them
        // when the user switches to it.
        if (tabIndex == loader.owner.selectedTab) {
            loader.owner.updateList();
        }
    }
}
