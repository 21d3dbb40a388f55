/*
 * Posted by IndexFetchThread once ads are parsed. On the UI thread it calls showRandomAd(false),
 * but only when secondAdLayout exists.
 */
package ixlalia.zhangzhuan.fragment;

/**
 * 加载广告信息
 *
 */
final class IndexUpdateRunnable implements Runnable {
    final IndexFetchThread loader;

    IndexUpdateRunnable(final IndexFetchThread fetchThread) {
        loader = fetchThread;
    }

    @Override
    public final void run() {
        if (loader.owner.secondAdLayout != null) {
            loader.owner.showRandomAd(false);
        }
    }
}
