/*
 * Login callback created by IndexResultRunnable. After a successful login with action code 58, it
 * marks HomeFragment's second page as refreshing and reloads it with action 58. Any other result
 * or code does nothing.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

/**
 * 登录成功后重新请求数据
 *
 */
final class RetryCallback implements LoginCallback {
    final IndexResultRunnable parent;

    RetryCallback(IndexResultRunnable runnable) {
        parent = runnable;
    }

    @Override
    public final void onResult(final boolean result, final HashMap params, final int tabIndex) {
        if (result && (tabIndex == 58)) {
            parent.loader.owner.secondRefreshing = true;
            parent.loader.owner.loadSecondPage(58);
        }
    }
}
