/*
 * Pull-to-refresh layout whose child 0 is a header and child 1 is content implementing
 * ScrollableContent. After first layout it scrolls down by the header height, so the header is
 * hidden at rest. Pulling down while the content is at its top lowers scrollY, and going below
 * zero sets the pulled state. Releasing while pulled settles at scrollY 0 and enters refreshing,
 * which calls the refresh listener, or resets at once if none is set. finishRefresh scrolls back
 * to the header height.
 */
package mivarel.cjx.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可以下拉刷新的布局
 *
 */
public class RefreshScrollView extends LinearLayout{
	/**
	 * 当前状态
	 */
	private int state = -1;
	/**
	 * The initial state, -1, matches none of these, so the first setState fires its callback.
	 */
	private final int stateIdle = 1;
	private final int statePulled = 2;
	private final int stateRefreshing = 3;
	
	/**
	 * 状态监听器
	 */
	private RefreshStateListener stateListener;
	
	/**
	 * 刷新回调
	 */
	private OnRefreshListener refreshListener;
	
	int pullOffset = 0;
	
	private boolean initialized = false;
	public RefreshScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		scroller = new Scroller(getContext());
	}
	private Scroller scroller;
	/**
	 * Starts a 500 ms scroll moving y pixels vertically from the current position; computeScroll
	 * drives the frames.
	 */
	private void animateScrollY(int y){
		scroller.startScroll(getScrollX(), getScrollY(), getScrollX(), y, 500);
		invalidate();
	}
	
	/**
	 * 设置状态值
	 */
	private void setState(int s){
		// Callbacks fire only on a real change, so repeated moves within one state don't repeat
		// onPulled.
		if(state != s){
			state = s;
			switch(state){
				case stateIdle:
					if(stateListener != null) stateListener.onIdle();
					break;
				case statePulled:
					if(stateListener != null) stateListener.onPulled();
					break;
				case stateRefreshing:
					if(stateListener != null) stateListener.onRefreshing();
					// With no refresh listener nothing would call finishRefresh, so the view
					// returns to idle straight away.
					if(refreshListener == null) {
						reset();
					}else {
						refreshListener.onRefresh();
					}
					break;
			}
		}
	}
	
	/**
	 * 重置状态值
	 */
	public final void reset(){
		setState(stateIdle);
		// Scrolls back to the header height, hiding the header again.
		animateScrollY(header.getHeight() - getScrollY());
	}
	
	public final void setStateListener(RefreshStateListener listener){
		stateListener = listener;
	}
	public final void setRefreshListener(OnRefreshListener listener){
		refreshListener = listener;
	}
	
	/**
	 * 手动开始刷新
	 */
	public final void startRefresh(){
		setState(stateRefreshing);
		// Duration 0 applies the jump to scrollY 0, header fully shown, on the next computeScroll.
		scroller.startScroll(getScrollX(), getScrollY(), getScrollX(), 0 - getScrollY(), 0);
		invalidate();
	}
	
	/**
	 * 通知刷新完成
	 */
	public final void finishRefresh(){
		setState(stateIdle);
		scroller.startScroll(getScrollX(), getScrollY(), getScrollX(), header.getHeight() - getScrollY(), 0);
		invalidate();
	}
	
	private View content;
	@Override
	public void computeScroll(){

		// Runs while drawing; each step scrolls to the scroller's position and invalidates to
		// request the next frame until the scroller finishes.
		if(!scroller.isFinished()){
			if(scroller.computeScrollOffset()){
				int old_x = getScrollX();
				int old_y = getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				if(old_x != x || old_y != y)
					scrollTo(x, y);
				invalidate();
			}
		}
		
	}
	float lastY = 0, lastX = 0;
	private View header;
	boolean dragging = false;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
		if(state == stateRefreshing)
			return super.onInterceptTouchEvent(ev);
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				// A press halts any running animation so the drag starts from where the view is
				// now.
				if(!scroller.isFinished())
					scroller.abortAnimation();
				lastY = y;
				lastX = x;
				dragging = false;
				break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				// Releasing while the header is partly visible animates it back out of sight.
				if(getScrollY() < header.getHeight()){
				animateScrollY(header.getHeight() - getScrollY());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Takes a downward move only when the content is at its top and the header is not
				// past hidden; takes an upward move while the header is still partly shown, so it
				// can be pushed back.
				if(
				(state != stateRefreshing) && (y - lastY > 0) 
						&& getScrollY() <= header.getHeight() && ((ScrollableContent)content).isAtTop()){
					dragging = true;
					lastY = y;
				}else if(((y - lastY) < 0) && ((getScrollY() < header.getHeight()))){
					dragging = true;
					lastY = y;
				}
				break;
		}

		return dragging;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b){
		
		super.onLayout(changed, l, t, r, b);

		// Runs once: the negative bottom margin makes the content reach the bottom edge after the
		// view scrolls by the header height, and setOffset passes that height to the content.
		if(changed && !initialized){
			content = getChildAt(1);
			header = getChildAt(0);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)content.getLayoutParams();
			params.bottomMargin = 0 - header.getHeight();

			content.setLayoutParams(params);

			((ScrollableContent)content).setOffset(header.getHeight());
			initialized = true;

			scroller.startScroll(getScrollX(), getScrollY(), getScrollX(), header.getHeight(), 0);
		}
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		float x = ev.getX();
		float y = ev.getY();
		
		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
					if(dragging){
							// Half the finger travel, capped at 0 so only downward pulls count; a
							// 100-pixel pull gives -50, so scrollY becomes the header height minus
							// 50.
							float offset = Math.min(0f, (lastY - ev.getY()) / 2);
							scrollTo(getScrollX(), (int)offset + header.getHeight());
							
							// Below zero, the header is pulled past its full height, which arms a
							// refresh on release.
							if(getScrollY() < 0){
								setState(statePulled);
							}else{
								setState(stateIdle);
							}
					}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(dragging && (state != stateRefreshing)){
					
					if(state == statePulled){
						animateScrollY(0 - getScrollY());
						setState(stateRefreshing);
					}else {
						animateScrollY(header.getHeight() - getScrollY());
					}
				}
				break;
		}
		
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
	
	
}
