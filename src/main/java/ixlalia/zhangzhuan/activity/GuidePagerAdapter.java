/*
 * Pager adapter for the guide that cycles a fixed set of image views across count pages by
 * position % viewCount. It sets each page's image from guideImages[position], so that array needs
 * at least count entries. Only the last page gets the start listener; the others have theirs
 * cleared, because a reused view may still carry it.
 */
package ixlalia.zhangzhuan.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页面适配器
 * 
 * @name GuidePagerAdapter
 */
public final class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;
	/** 视图被重新添加后，跳过下一次移除 */
	boolean reattaching = false;
	int count = 0;
	ImageView[] views;
	int viewCount = 0;

	public GuidePagerAdapter(GuideActivity activity, ImageView[] views, int count) {
		this.activity = activity;
		this.views = views;
		viewCount = views == null ? new ImageView[0].length : views.length;
		this.count = count;
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if (reattaching) {
			reattaching = false;
			return;
		}
		container.removeView(views[position % viewCount]);
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		final ImageView view = views[position % viewCount];
		// A view that is still attached, such as page 3 reusing views[0] when there are 3 views,
		// is moved to index 0, and the next destroyItem must not remove it.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
			container.addView(view, 0);
			reattaching = true;
		} else {
			container.addView(view);
		}
		view.setImageResource(activity.guideImages[position]);
		if (position == (count - 1)) {
			view.setOnClickListener(activity.startListener);
		} else {
			view.setOnClickListener(null);
		}
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
