/*
 * Triggers the next page when scrolling stops at the end of the grid: onScroll only records the
 * latest positions, and onScrollStateChanged checks them once the state becomes idle.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class GridScrollListener implements OnScrollListener {

	int visibleItemCount;
	int firstVisibleItem;
	int totalItemCount;
	final AlbumFragment fragment;

	GridScrollListener(final AlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// The end is reached when first plus visible equals total, e.g. first 10, visible 8,
			// total 18; hasMore must also be true, and PhotoLoadUiUpdate clears it after a short
			// page.
			if (this.firstVisibleItem + this.visibleItemCount == this.totalItemCount && this.fragment.hasMore) {
				this.fragment.loadNextPage();
			}
		}
	}
}
