/*
 * Posted by NoticeFetchThread after the ad list loads, so showRandomAd runs on the UI thread.
 */
package ixlalia.zhangzhuan.fragment;

final class NoticeRefreshRunnable implements Runnable {
    final NoticeFetchThread thread;

    NoticeRefreshRunnable(NoticeFetchThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.fragment.showRandomAd();
    }
}
