/*
 * Login callback that restarts the search from the first page once login succeeds with status 58;
 * any other outcome leaves the list as it is.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class SearchRetryCallback implements LoginCallback {
    final SearchLoadUpdater updater;

    SearchRetryCallback(SearchLoadUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onResult(boolean success, HashMap data, int status) {
        if (success && status == 58) {
            updater.loadThread.activity.pageOffset = 0;
            updater.loadThread.activity.loadPage(58);
        }
    }
}
