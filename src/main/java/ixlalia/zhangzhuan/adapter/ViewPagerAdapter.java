/*
 * Pager adapter over a list of ready-made page views. Each position's view is added to the
 * container when instantiated and removed when destroyed, and the view itself is the key object,
 * so isViewFromObject is an identity check.
 */
package ixlalia.zhangzhuan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

	public ViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) pages.get(position));
	}

	public final int getCount() {
		if (pages == null) {
			this.pages = new ArrayList();
		}
		return pages.size();
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) pages.get(position));
		return pages.get(position);
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	List pages;

}
