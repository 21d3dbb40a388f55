/*
 * After a relogin started by VoteListResultRunnable, reloads the first page, but only when the
 * account was updated and the request was a first load (mode 58).
 */
package ixlalia.zhangzhuan.fragment;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class VoteListCallback implements LoginCallback {
    final VoteListResultRunnable runnable;

    VoteListCallback(VoteListResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onResult(boolean accountUpdated, HashMap result, int mode) {
        if (accountUpdated && mode == 58) {
            runnable.thread.fragment.loadPage(58);
        }
    }
}
