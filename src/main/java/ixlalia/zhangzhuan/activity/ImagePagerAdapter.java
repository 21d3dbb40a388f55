/*
 * Presents `count` pager pages while reusing a fixed array of page views. Position p uses pages[p
 * % realCount]; with realCount 3, positions 0, 3 and 6 share pages[0]. instantiateItem resets that
 * view to its loading state, attaches it, tags it and asks the activity's ImageLoader2 to load
 * photoPaths[p]. A view still attached elsewhere is moved instead, and `reattached` makes the next
 * destroyItem do nothing, so that destroy does not remove the view just re-added.
 */
package ixlalia.zhangzhuan.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import ixlalia.zhangzhuan.R;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.view.TouchImageView;

public final class ImagePagerAdapter extends PagerAdapter {

	/**
	 * Instantiates a new image pager adapter.
	 *
	 * @param activity the images activity
	 * @param pages the page views
	 * @param count the page count
	 */
	public ImagePagerAdapter(ImagesActivity activity, View[] pages, int count) {
		this.reattached = false;
		this.count = 0;
		this.realCount = 0;
		this.activity = activity;
		this.pages = pages;
		// A null page array counts as zero views.
		this.realCount = (pages == null ? new View[0] : pages).length;
		this.count = count;
	}

	/** The real count. */
	int realCount;
	
	/** The count. */
	int count;
	
	/** The reattached. */
	boolean reattached;
	
	/** The pages. */
	View[] pages;

	/** The activity. */
	final ImagesActivity activity;

	/* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
     */
    @Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
	    // The flag absorbs exactly one destroyItem call, then resets.
	    if (reattached) {
            this.reattached = false;
        } else {
            // Before removal the page is put back in its loading state: bitmap cleared, photo
            // hidden, progress view shown.
            View currentPage = pages[position % realCount];
            TouchImageView imageView = (TouchImageView) currentPage.findViewById(R.id.image_slide_photo);
            imageView.setImageBitmap(null);
            View progressView = currentPage.findViewById(R.id.image_slide_loading);
            imageView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            container.removeView(currentPage);
        }
	}

	/* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
	@Override
	public final int getCount() {
		return this.count;
	}

	/* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup, int)
     */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View currentPage = this.pages[(position % this.realCount)];
		TouchImageView imageView = (TouchImageView) currentPage.findViewById(R.id.image_slide_photo);
		// A parent here means the shared view is still attached for another position.
		if (currentPage.getParent() != null) {
			((ViewGroup) currentPage.getParent()).removeView(currentPage);
			imageView.setImageBitmap(null);
			View progressView = currentPage.findViewById(R.id.image_slide_loading);
			imageView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			container.addView(currentPage, 0);
			this.reattached = true;
		} else {
			container.addView(currentPage);
		}
		// Paths are indexed by the raw position, not the modulo, so photoPaths needs an entry for
		// every position below count.
		String path = this.activity.photoPaths[position];
		imageView.setTag(ImageLoader2.urlTag, path);
		imageView.setTag(ImageLoader2.cacheTag, Boolean.valueOf(false));
		imageView.setTag(ImageLoader2.placeholderTag, currentPage.findViewById(R.id.image_slide_loading));
		this.activity.imageLoader.load(this.activity, imageView, path);
		return currentPage;
	}

	/* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
     */
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page object returned by instantiateItem is the view itself.
		return view == object;
	}
	
}
