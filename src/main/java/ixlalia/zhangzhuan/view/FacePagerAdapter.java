/*
 * Pager adapter over a prebuilt list of page views: instantiating a page adds the listed view to
 * the pager and returns that view as its key, destroying removes it, and isViewFromObject matches
 * by identity.
 */
package ixlalia.zhangzhuan.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class FacePagerAdapter extends PagerAdapter {
    List pages;
    final FaceViewPager pager;

    public FacePagerAdapter(FaceViewPager pager, List pages) {
    	this.pager = pager;
        this.pages = pages;
    }

    @Override
    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) this.pages.get(position));
    }

    @Override
    public final int getCount() {
        // A null list is replaced with an empty one, so the pager shows no pages instead of
        // failing.
        if (this.pages == null)
            this.pages = new ArrayList();
        return this.pages.size();
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) this.pages.get(position));
        return this.pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
