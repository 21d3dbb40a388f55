/*
 * Applies an IndexFetchThread reply on the UI thread. It hides the progress view on page 1 of
 * HomeFragment's pager, shows the scroll view, and on count 0 binds the parsed items. Count 2
 * starts a login whose RetryCallback can reload, any other count shows the reply title, and a null
 * reply shows a generic failure. Last, it clears the refresh or load-more state named by tabIndex,
 * which holds the action code.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

/**
 * 显示加载结果
 *
 */
final class IndexResultRunnable implements Runnable {
    private final int tabIndex;
    private final MessageInfo result;
    private final List items;

    final IndexFetchThread loader;

    IndexResultRunnable(final IndexFetchThread fetchThread,
            final MessageInfo info, final int type, final List list) {
        loader = fetchThread;
        result = info;
        tabIndex = type;
        items = list;
    }

    @Override
    public final void run() {
        ((View) loader.owner.pageViews.get(1)).findViewById(R.id.progress_loading).setVisibility(View.GONE);
        loader.owner.secondScroll.setVisibility(View.VISIBLE);
        if (result == null) {
            Toast.makeText(loader.owner.activity, loader.owner.activity.getString(R.string.request_failed),
                    Toast.LENGTH_SHORT).show();
        } else {
            final int count = result.getCount();
            // The login task gets this action code, so RetryCallback reloads only when the code is
            // 58.
            if (count == 2) {
                new LoginTask(new RetryCallback(this), loader.owner.activity, tabIndex, true, false).execute();
            } else if (count == 0) {
                loader.owner.bindSecondList(items);
            } else {
                Toast.makeText(loader.owner.activity, result.getTitle(), Toast.LENGTH_SHORT)
                        .show();
            }
        }

        // These flags are cleared whatever the outcome, so a failed request doesn't leave the page
        // marked busy.
        switch (tabIndex) {
        case 58:
            loader.owner.secondRefreshing = false;
            break;

        case 59:
            loader.owner.secondRefreshing = false;
            loader.owner.secondScroll.reset();
            break;

        case 60:
            loader.owner.secondLoading = false;
            ((View) loader.owner.pageViews.get(1)).findViewById(R.id.progress_bar).setVisibility(View.GONE);
            break;
        }
    }
}
