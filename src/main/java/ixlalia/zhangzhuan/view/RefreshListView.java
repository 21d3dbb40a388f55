package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import mivarel.cjx.component.view.ScrollableContent;

/**
 * ListView with load-more. When a scroll brings the last row into sight, the load-more listener
 * is called once, and the list stays loading until resetLoading. It is the content child of a
 * RefreshScrollView, which starts a pull only while isAtTop is true.
 */
public class RefreshListView extends ListView implements ScrollableContent, AbsListView.OnScrollListener {
	AnimationCallback loadMoreListener;
	boolean loading = false;
	int scrollState = SCROLL_STATE_IDLE;
	/** Height of the RefreshScrollView header above this list. */
	int headerOffset = 0;

	public RefreshListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public final void setLoadMoreListener(AnimationCallback listener) {
		loadMoreListener = listener;
	}

	public final boolean isLoading() {
		return loading;
	}

	/** Ends the current load-more, so the next scroll to the end asks for more again. */
	public final void resetLoading() {
		loading = false;
	}

	@Override
	public void setOffset(int offset) {
		headerOffset = offset;
	}

	@Override
	public boolean isAtTop() {
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		if (state == SCROLL_STATE_IDLE)
			checkLoadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only scrolls made by the user count; layout passes report with the state idle.
		if (scrollState != SCROLL_STATE_IDLE)
			checkLoadMore();
	}

	private void checkLoadMore() {
		int count = getCount();
		if (!loading && loadMoreListener != null && count > 0 && getLastVisiblePosition() == count - 1) {
			loading = true;
			loadMoreListener.onDone();
		}
	}
}
