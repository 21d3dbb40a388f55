/*
 * Lays out header views at full width, then adapter items in columns, each item going under
 * whichever column is currently shortest, and scrolls all of it itself by drag and fling.
 * fillItems builds the item views from the adapter, and onMeasure computes each item's top and
 * column into itemTops and itemColumns. onLayout places children from those arrays, so a measure
 * pass must come before positions are current. onInterceptTouchEvent and onTouchEvent share downY,
 * lastY and dragging and keep scrollY within 0 to getMaxScroll. Flings go to the Scroller, which
 * computeScroll advances frame by frame.
 */
package ixlalia.zhangzhuan.view.pinterest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

import mivarel.cjx.component.view.ScrollableContent;

/**
 * Waterfall list: the header views span the full width, then each adapter item goes under the
 * shortest of the columns. Children are the headers followed by the items, so getChildAt(i) is
 * the view at list position i. It scrolls itself and is the content child of a RefreshScrollView.
 */
public class MultiColumnListView extends ViewGroup implements ScrollableContent {
	/**
	 * columnWidth is the inner width divided by this, so it must stay above zero.
	 */
	int columnCount = 2;
	final ArrayList<View> headers = new ArrayList<View>();
	final ArrayList<View> items = new ArrayList<View>();
	/**
	 * Parallel to items: each item's top in content coordinates and its column index, written by
	 * onMeasure and read by onLayout.
	 */
	int[] itemTops = new int[0];
	int[] itemColumns = new int[0];
	/**
	 * Whole pixels: an inner width of 1079 with two columns gives 539 and leaves one pixel unused
	 * at the right.
	 */
	int columnWidth = 0;
	int contentHeight = 0;
	/** Height of the RefreshScrollView header above this list. */
	int headerOffset = 0;

	ListAdapter adapter;
	final AdapterChangeObserver observer = new AdapterChangeObserver(this);
	OnWaterfallItemClickListener itemClickListener;
	OnScrollStateListener scrollStateListener;
	/**
	 * Holds AbsListView.OnScrollListener constants and changes only through setScrollState, so the
	 * listener hears each change once.
	 */
	int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	Scroller scroller;
	VelocityTracker velocityTracker;
	int touchSlop, minFlingVelocity, maxFlingVelocity;
	/**
	 * downY is where the gesture began, for the slop test; lastY is the previous position, for the
	 * per-move scroll delta.
	 */
	float downY, lastY;
	boolean dragging = false;

	public MultiColumnListView(Context context) {
		super(context);
		init(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void addHeaderView(View view) {
		headers.add(view);
		// Inserted at the end of the header block rather than appended, so headers stay ahead of
		// any item views already added and getChildAt(i) still matches list position i.
		addView(view, headers.size() - 1);
	}

	public int getHeaderViewsCount() {
		return headers.size();
	}

	public void setAdapter(ListAdapter newAdapter) {
		// The old adapter is unregistered first so its later changes stop refilling this list; a
		// null adapter leaves zero items.
		if (adapter != null)
			adapter.unregisterDataSetObserver(observer);
		adapter = newAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		fillItems();
	}

	public void setOnItemClickListener(OnWaterfallItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnScrollStateListener(OnScrollStateListener listener) {
		scrollStateListener = listener;
	}

	/** Drops all item views and goes back to the top. */
	public void resetList() {
		scroller.abortAnimation();
		// Only item views go; headers stay, and the next fillItems has no old views to offer as
		// convert views.
		for (View view : items)
			removeView(view);
		items.clear();
		scrollTo(0, 0);
		setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	public boolean isScrolledToBottom() {
		return getScrollY() >= getMaxScroll();
	}

	/** Scrolls so that the view at the given list position (headers first) is at the top. */
	public void setSelection(int position) {
		scroller.abortAnimation();
		int top = 0;
		// Position 0 and out-of-range positions scroll to the top; the clamp makes a row near the
		// end stop at the bottom instead.
		if (position > 0 && position < getChildCount())
			top = getChildAt(position).getTop() - getPaddingTop();
		scrollTo(0, Math.max(0, Math.min(top, getMaxScroll())));
	}

	@Override
	public void setOffset(int offset) {
		headerOffset = offset;
	}

	@Override
	public boolean isAtTop() {
		return getScrollY() <= 0;
	}

	/** Binds every adapter item again, reusing the view that showed the same position. */
	void fillItems() {
		ArrayList<View> old = new ArrayList<View>(items);
		for (View view : old)
			removeView(view);
		items.clear();
		int count = adapter == null ? 0 : adapter.getCount();
		// Views are handed back only when the adapter has a single view type, so a convert view
		// can't be of the wrong type.
		boolean reuse = adapter != null && adapter.getViewTypeCount() == 1;
		for (int i = 0; i < count; i++) {
			View convertView = reuse && i < old.size() ? old.get(i) : null;
			// The adapter may return the convert view itself; it was removed above, so addView
			// reattaches it either way.
			View view = adapter.getView(i, convertView, this);
			items.add(view);
			addView(view);
		}
		requestLayout();
	}

	int getMaxScroll() {
		// Content 1800 tall in a view 1000 tall allows scrolling to 800; content shorter than the
		// view gives 0.
		return Math.max(0, contentHeight - getHeight());
	}

	void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (scrollStateListener != null)
				scrollStateListener.onScrollStateChanged(state);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void measureItem(View child, int width) {
		LayoutParams params = child.getLayoutParams();
		// A fixed layout height is used exactly; WRAP_CONTENT and MATCH_PARENT are negative
		// constants, so both measure unbounded and the item takes its own height.
		int heightSpec = params != null && params.height >= 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		columnWidth = innerWidth / columnCount;
		int y = getPaddingTop();
		for (View header : headers) {
			if (header.getVisibility() == GONE)
				continue;
			measureItem(header, innerWidth);
			y += header.getMeasuredHeight();
		}
		int[] bottoms = new int[columnCount];
		for (int c = 0; c < columnCount; c++)
			bottoms[c] = y;
		itemTops = new int[items.size()];
		itemColumns = new int[items.size()];
		for (int i = 0; i < items.size(); i++) {
			View item = items.get(i);
			int column = 0;
			// Strict less-than keeps the lowest index on ties. Two columns, headers 100 tall,
			// items 50, 80, 30: item 0 goes to column 0 (bottoms 150, 100), item 1 to column 1
			// (150, 180), item 2 to column 0 at top 150 (180, 180).
			for (int c = 1; c < columnCount; c++) {
				if (bottoms[c] < bottoms[column])
					column = c;
			}
			itemTops[i] = bottoms[column];
			itemColumns[i] = column;
			// A GONE item still gets a top and column but adds no height, so the next item can
			// take the same place.
			if (item.getVisibility() == GONE)
				continue;
			measureItem(item, columnWidth);
			bottoms[column] += item.getMeasuredHeight();
		}
		int bottom = y;
		for (int c = 0; c < columnCount; c++)
			bottom = Math.max(bottom, bottoms[c]);
		contentHeight = bottom + getPaddingBottom();
		// When the parent limits the height below the content, the difference becomes the scroll
		// range.
		setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int y = getPaddingTop();
		for (View header : headers) {
			if (header.getVisibility() == GONE)
				continue;
			header.layout(left, y, left + header.getMeasuredWidth(), y + header.getMeasuredHeight());
			y += header.getMeasuredHeight();
		}
		// Also bounded by itemTops, which only covers the items present at the last measure.
		for (int i = 0; i < items.size() && i < itemTops.length; i++) {
			View item = items.get(i);
			int x = left + itemColumns[i] * columnWidth;
			item.layout(x, itemTops[i], x + item.getMeasuredWidth(), itemTops[i] + item.getMeasuredHeight());
		}
		// Content may have shrunk since the last scroll, so the scroll is pulled back inside the
		// new range.
		if (getScrollY() > getMaxScroll())
			scrollTo(0, getMaxScroll());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			// A down during a fling catches it: the fling stops and this view claims the gesture
			// at once instead of passing the tap to a child.
			dragging = !scroller.isFinished();
			scroller.abortAnimation();
			if (dragging)
				setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			break;
		case MotionEvent.ACTION_MOVE:
			// Past the slop, returning true takes the gesture from the children. lastY restarts
			// here so the slop distance is not applied as a jump.
			if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
				lastY = ev.getY();
				setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(y - downY) > touchSlop) {
				dragging = true;
				lastY = y;
				setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			}
			if (dragging) {
				// A finger moving up raises scrollY: lastY 500 and y 480 give scrollY + 20, then
				// clamped.
				int target = getScrollY() + (int) (lastY - y);
				scrollTo(0, Math.max(0, Math.min(target, getMaxScroll())));
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity && getMaxScroll() > 0) {
					// Negated because a downward finger speed must lower scrollY; the bounds keep
					// the fling inside 0 to getMaxScroll.
					scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, getMaxScroll());
					setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
					postInvalidate();
				} else {
					setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				}
			} else {
				// A gesture that never passed the slop is a tap; adding the scroll offset converts
				// the point to content coordinates, which item bounds use.
				performItemClick(ev.getX(), y + getScrollY());
			}
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging)
				setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		// Always consumes, so the rest of the gesture reaches this view even when no child took
		// the down.
		return true;
	}

	/** Reports a tap at content coordinates (x, y) on an item; taps on headers are not items. */
	private void performItemClick(float x, float y) {
		if (itemClickListener == null)
			return;
		for (int i = 0; i < items.size(); i++) {
			View item = items.get(i);
			if (item.getVisibility() == VISIBLE && x >= item.getLeft() && x < item.getRight()
					&& y >= item.getTop() && y < item.getBottom()) {
				playSoundEffect(android.view.SoundEffectConstants.CLICK);
				// Offset by the header count so the position matches getChildAt and setSelection.
				itemClickListener.onItemClick(headers.size() + i);
				return;
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
	}
}
