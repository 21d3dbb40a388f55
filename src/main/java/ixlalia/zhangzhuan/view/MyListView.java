/*
 * A ListView with a pull-down header and a load-more footer, driven by its own touch and scroll
 * callbacks. The constructor inflates both views, measures the header once to get headerHeight,
 * and registers the list as its own touch and scroll listener. While the first row is shown,
 * onTouch pulls the header into view by changing the top padding. It moves setState between the
 * pull-down and release states depending on whether the header's top has reached the list's top,
 * and lifting the finger starts a ListViewBounceTask. onScroll records the visible range that
 * onScrollStateChanged uses to switch the footer between its text and its progress indicator.
 */
package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;

public class MyListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

	private EmptyCallback refreshListener;
	public boolean refreshEnabled;
	/**
	 * Index of the first visible row from the last onScroll; it is -1 until the first report, so a
	 * pull is not taken before then.
	 */
	private int firstVisible = -1;
	/**
	 * Natural header height in pixels, measured in the constructor; a top padding of minus this
	 * value hides the header above the list.
	 */
	int headerHeight = -1;
	/**
	 * Starts at -1 so the first setState call always applies.
	 */
	private int state = -1;
	private final int statePullDown = 1;
	private final int stateReleaseToRefresh = 2;
	private final int stateRefreshing = 3;
	private Context context;
	View headerView;
	private TextView headerText;
	private ProgressBar headerProgress;
	private View headerArrow;
	/**
	 * True while the footer shows its progress indicator; the scroll callbacks skip updateFooter
	 * while it is set, and entering the refreshing state clears it.
	 */
	public boolean footerBusy = false;
	private View footerView;
	private TextView footerText;
	private View footerProgress;
	public boolean footerAttached;
	/**
	 * One past the last visible position, so it equals totalItems when the bottom row is on
	 * screen.
	 */
	private int lastVisible = 0;
	private int totalItems = 0;
	/**
	 * Y where the current pull began; touchDown tells whether that point has been taken for this
	 * gesture, and ACTION_UP resets both.
	 */
	float touchStartY = 0;
	boolean touchDown = false;

	public MyListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		headerView = inflater.inflate(R.layout.list_header, null);
		headerText = (TextView) headerView.findViewById(R.id.listHeaderText);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.listHeaderProgress);
		headerArrow = headerView.findViewById(R.id.listHeaderArrow);

		footerView = inflater.inflate(R.layout.list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listFooterText);
		footerProgress = footerView.findViewById(R.id.listFooterProgress);

		ViewGroup.LayoutParams lp;
		// The header has no parent yet, so its layout params may be null; a WRAP_CONTENT height
		// then leads to an unconstrained measure below.
		lp = headerView.getLayoutParams();
		if(lp == null)
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if(lpHeight > 0)
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		else
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		headerView.measure(childWidthSpec, childHeightSpec);
		headerHeight = headerView.getMeasuredHeight();
		// Runs after headerHeight and the header's child views are set, since setState updates the
		// text, progress bar and arrow.
		setState(statePullDown);

		addHeaderView(headerView);
		super.setOnTouchListener(this);
		super.setOnScrollListener(this);
	}

	// sleeps for 10 ms
	static void sleepStep() {
		try {
			Thread.sleep(10L);
		} catch (InterruptedException e) {
			// The interrupt is only printed and the caller carries on after a shorter wait.
			e.printStackTrace();
		}
	}

	final void setState(int state) {
		// Returning on an unchanged state keeps repeated move events from restarting the arrow
		// animation.
		if(this.state == state)
			return;
		this.state = state;
		switch(state)
		{
		case statePullDown:
			headerText.setText(context.getResources().getString(R.string.pulldownheight));
			headerProgress.setVisibility(View.GONE);
			headerArrow.setVisibility(View.VISIBLE);
			rotateArrow();
			break;
		case stateReleaseToRefresh:
			headerText.setText(context.getResources().getString(R.string.releaseloadheight));
			headerProgress.setVisibility(View.GONE);
			headerArrow.setVisibility(View.VISIBLE);
			rotateArrow();
			break;
		case stateRefreshing:
			headerText.setText(context.getResources().getString(R.string.loadhandling));
			headerProgress.setVisibility(View.VISIBLE);
			// With no refresh listener the refresh is dropped: the header goes back to pull-down
			// and is hidden. Otherwise the footer is detached and, if busy, reset to its text.
			if(refreshListener == null)
			{
				setState(statePullDown);
				hideHeader();
			} else
			{
				footerAttached = false;
				removeFooterView(footerView);
				if(footerBusy)
				{
					footerBusy = false;
					footerProgress.setVisibility(View.GONE);
					footerText.setVisibility(View.VISIBLE);
				}
			}
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			break;
		}
	}

	private void hideHeader() {
		// E.g. a 60 px header gets a top padding of -60, placing it just above the visible area.
		setPadding(getPaddingLeft(), (-1) * headerHeight,
				getPaddingRight(), getPaddingBottom());
	}

	private void updateFooter() {
		// With no listener the footer keeps its text; otherwise it is marked busy and shows
		// progress.
		if (refreshListener==null)
		{
			footerBusy=false;
			footerProgress.setVisibility(View.GONE);
			footerText.setVisibility(View.VISIBLE);
		}
		else {
			footerBusy=true;
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setVisibility(View.GONE);
		}
	}

    private void rotateArrow(){
        float mid=headerArrow.getWidth()/2.0f;
        float pivot=headerArrow.getHeight()/2.0f;
        float fromDegrees=0f;
        float toDegrees=0f;
        // Pull-down turns the arrow from 180 to 360 degrees and release turns it from 0 to 180;
        // fillAfter holds the end angle until the next animation.
        if(state == statePullDown) {
            fromDegrees=180f;
            toDegrees=360f;
        }
        else if(state == stateReleaseToRefresh) {
            fromDegrees=0f;
            toDegrees=180f;
        }
        RotateAnimation rotate=new RotateAnimation(fromDegrees, toDegrees, mid, pivot);
        rotate.setDuration(100);
        rotate.setFillAfter(true);
        headerArrow.startAnimation(rotate);
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		if (totalItemCount==0)
			return;
		// When every row fits on screen no scroll reaches the end, so the footer is updated here
		// instead.
		if (visibleItemCount==totalItemCount) {
			if (getFooterViewsCount()==1 && footerBusy==false)
				updateFooter();
		}
		totalItems=totalItemCount;
		lastVisible = firstVisibleItem + visibleItemCount;
		firstVisible = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A fling or idle state with the last row visible, one footer attached and no load running
		// starts the footer's progress; a new touch scroll resets an idle footer to its text.
		if ((scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING
				|| scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			&& lastVisible==totalItems && getFooterViewsCount()==1 && footerBusy==false) {
			updateFooter();
		}
		else if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && footerBusy==false) {
			footerProgress.setVisibility(View.GONE);
			footerText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false in every case lets the ListView still scroll on the same events.
		if(state==stateRefreshing || refreshEnabled==false)
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				touchDown=false;
				touchStartY = 0;
				new ListViewBounceTask(MyListView.this).execute();
				break;
			case MotionEvent.ACTION_MOVE:
				if(firstVisible == 0) {
					if(touchDown == false) {
						touchDown = true;
						touchStartY = event.getY();
					}
					if(event.getY() > touchStartY) {
						// The header follows half the finger distance. E.g. with headerHeight 60,
						// a 40 px drag gives padding -40, and a 140 px drag gives 10, which is
						// clamped to 0 while the 10 px excess is added to touchStartY.
						int height = (int)(-headerHeight + (event
								.getY() - touchStartY)/2);
						if(height > 0) {
							touchStartY += height;
							height = 0;
						}
						setPadding(getPaddingLeft(), height,
								getPaddingRight(), getPaddingBottom());
						// The header's top reaching the list's top means it is fully shown, which
						// arms release-to-refresh.
						if(headerView.getTop() >= 0)
						{
							setState(stateReleaseToRefresh);
						} else
						{
							setState(statePullDown);
						}
					} else
					{
						// Moving back up restarts the pull from the current point and hides the
						// header again.
						touchStartY = event.getY();
						hideHeader();
					}
				} else
				{
					setState(statePullDown);
				}
				break;

		}

		return false;
	}
}
