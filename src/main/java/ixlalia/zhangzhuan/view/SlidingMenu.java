package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Main screen with a menu on each side. The content view lies over both menus and slides right by
 * menuWidth to show the left menu, or left to show the right one. Each change of state is
 * reported to the ScrollStateListener: NORMAL (closed), LEFT, RIGHTL.
 */
public class SlidingMenu extends RelativeLayout {
	View content, leftMenu, rightMenu, shadow;
	int menuWidth;
	ScrollState state = ScrollState.STATE_SCROLL_NORMAL;
	ScrollStateListener stateListener;
	boolean touchEnabled = true;

	int touchSlop;
	float downX, downY;
	float startOffset;
	boolean dragging = false;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * content slides over the menus; leftMenu and rightMenu get menuWidth and stay hidden until
	 * their side opens.
	 */
	public void setViews(View content, View leftMenu, View rightMenu, int menuWidth) {
		this.content = content;
		this.leftMenu = leftMenu;
		this.rightMenu = rightMenu;
		this.menuWidth = menuWidth;
		setMenuWidth(leftMenu, RelativeLayout.ALIGN_PARENT_LEFT);
		setMenuWidth(rightMenu, RelativeLayout.ALIGN_PARENT_RIGHT);
		leftMenu.setVisibility(View.INVISIBLE);
		rightMenu.setVisibility(View.INVISIBLE);
		content.bringToFront();
	}

	private void setMenuWidth(View menu, int alignRule) {
		ViewGroup.LayoutParams params = menu.getLayoutParams();
		if (params instanceof RelativeLayout.LayoutParams)
			((RelativeLayout.LayoutParams) params).addRule(alignRule);
		if (params != null) {
			params.width = menuWidth;
			menu.setLayoutParams(params);
		}
	}

	/** The shadow moves with the content edge and shows while a menu is open. */
	public void setShadowView(View shadow) {
		this.shadow = shadow;
		shadow.setVisibility(View.INVISIBLE);
	}

	public void setStateListener(ScrollStateListener listener) {
		stateListener = listener;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public ScrollState getScrollState() {
		return state;
	}

	public void toggleLeft() {
		setState(state == ScrollState.STATE_SCROLL_LEFT ? ScrollState.STATE_SCROLL_NORMAL : ScrollState.STATE_SCROLL_LEFT);
	}

	public void toggleRight() {
		setState(state == ScrollState.STATE_SCROLL_RIGHTL ? ScrollState.STATE_SCROLL_NORMAL : ScrollState.STATE_SCROLL_RIGHTL);
	}

	/** Closes an open menu; false when none was open. */
	public boolean closeIfOpen() {
		if (state == ScrollState.STATE_SCROLL_NORMAL)
			return false;
		setState(ScrollState.STATE_SCROLL_NORMAL);
		return true;
	}

	void setState(ScrollState newState) {
		float target = 0;
		if (newState == ScrollState.STATE_SCROLL_LEFT)
			target = menuWidth;
		else if (newState == ScrollState.STATE_SCROLL_RIGHTL)
			target = -menuWidth;
		showMenuFor(target);
		content.animate().translationX(target).setDuration(250);
		if (shadow != null)
			shadow.animate().translationX(target).setDuration(250);
		if (state != newState) {
			state = newState;
			if (stateListener != null)
				stateListener.onScrollStateChanged(newState);
		}
	}

	/** Shows the menu on the side the content moves away from (none for 0). */
	private void showMenuFor(float offset) {
		if (offset > 0) {
			leftMenu.setVisibility(View.VISIBLE);
			rightMenu.setVisibility(View.INVISIBLE);
		} else if (offset < 0) {
			rightMenu.setVisibility(View.VISIBLE);
			leftMenu.setVisibility(View.INVISIBLE);
		}
		if (shadow != null)
			shadow.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	private void moveContent(float offset) {
		showMenuFor(offset);
		content.setTranslationX(offset);
		if (shadow != null)
			shadow.setTranslationX(offset);
	}

	private boolean onContent(float x) {
		return x >= content.getLeft() + content.getTranslationX() && x < content.getRight() + content.getTranslationX();
	}

	/** Where a touch starts, and the content's offset then. */
	private void touchDown(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		startOffset = content.getTranslationX();
		dragging = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!touchEnabled || content == null)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(ev);
			// While a menu is open, a touch on the content belongs to this view (tap closes).
			return state != ScrollState.STATE_SCROLL_NORMAL && onContent(downX);
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY))
				dragging = true;
			return dragging;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchEnabled || content == null)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!dragging && Math.abs(dx) > touchSlop)
				dragging = true;
			if (dragging)
				moveContent(Math.max(-menuWidth, Math.min(menuWidth, startOffset + dx)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float offset = content.getTranslationX();
			if (!dragging || Math.abs(offset) < menuWidth / 2)
				setState(ScrollState.STATE_SCROLL_NORMAL);
			else
				setState(offset > 0 ? ScrollState.STATE_SCROLL_LEFT : ScrollState.STATE_SCROLL_RIGHTL);
			dragging = false;
			return true;
		}
		return true;
	}
}
