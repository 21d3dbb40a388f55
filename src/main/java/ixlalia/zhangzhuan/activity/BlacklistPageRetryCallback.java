/*
 * Login callback used after a blacklist page load got status 2. When the login succeeds and
 * reports type 58, it reloads the page with the original request code.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class BlacklistPageRetryCallback implements LoginCallback {
    final BlacklistPageUpdater parent;
    private final int requestCode;

    BlacklistPageRetryCallback(BlacklistPageUpdater parent, int requestCode) {
        this.parent = parent;
        this.requestCode = requestCode;
    }

    @Override
    public final void onResult(boolean success, HashMap map, int loginType) {
        if (success && loginType == 58) {
            parent.parent.activity.loadPage(requestCode);
        }
    }
}
