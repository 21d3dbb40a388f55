/*
 * ViewPager listener that, on each page selection, passes the new index to an optional
 * PageSelectCallback and records it in the pager's currentPage field. Scroll and scroll-state
 * events are ignored.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    private final MyViewPager pager;

    Context context;
    PageSelectCallback listener;
    int position;

    public PagerChangeListener(MyViewPager pager, Context context, int position, PageSelectCallback listener) {
        this.pager = pager;
        this.context = context;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int page, float offset, int offsetPx) {
    }

    @Override
    public final void onPageSelected(int i) {
        if (listener != null)
            listener.onPageChosen(i);
        // Assigned after the callback, so code run by the callback still sees the previous
        // currentPage.
        pager.currentPage = i;
    }
}
