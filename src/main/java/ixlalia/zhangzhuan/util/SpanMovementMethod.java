/*
 * Makes LinkSpan ranges in text views act as tappable links with a press highlight, while taps
 * elsewhere can fire a ViewClickListener. A tap is tracked from ACTION_DOWN to ACTION_UP in fields
 * that a long press, seen by LongPressListener, clears to drop the tap. One instance is shared, so
 * every text view using it shares that pressed state and the one listener.
 */
package ixlalia.zhangzhuan.util;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;

public final class SpanMovementMethod extends ScrollingMovementMethod
		implements
			MovementMethod {

	private static SpanMovementMethod instance;
	private GestureDetector gestureDetector = new GestureDetector(
			new LongPressListener(this));

	LinkSpan pressedSpan;
	TextView pressedView;
	Spannable pressedText;

	ViewClickListener viewClickListener;
	/**
	 * True only while the whole view shows the pressed background, that is, the press began off
	 * any link with a listener set.
	 */
	boolean backgroundHighlighted = false;

	public static MovementMethod getInstance() {

		if (instance == null) {
			instance = new SpanMovementMethod();
		}

		return instance;
	}

	/**
	 * Removes padding and adds scroll to turn the touch into layout coordinates, then takes the
	 * line and the offset nearest x; e.g. a touch at x = 50 with 10 px left padding and no scroll
	 * is looked up at x = 40. Returns the first LinkSpan covering that offset, or null.
	 */
	private static LinkSpan findSpan(TextView w, Spannable s, MotionEvent event) {

		int x = (int) event.getX();
		int y = (int) event.getY();

		x -= w.getTotalPaddingLeft();
		y -= w.getTotalPaddingTop();

		x += w.getScrollX();
		y += w.getScrollY();

		Layout layout = w.getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);

		LinkSpan[] link = s.getSpans(off, off, LinkSpan.class);
		return link.length != 0 ? link[0] : null;
	}

	public final void setViewClickListener(ViewClickListener l) {

		this.viewClickListener = l;
	}

	@Override
	public final boolean onTouchEvent(TextView widget, Spannable text,
			MotionEvent event) {

		boolean result = true;

		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {

			pressedSpan = findSpan(widget, text, event);
			pressedView = widget;
			pressedText = text;

			if (pressedSpan != null) {

				BackgroundColorSpan bcs = new BackgroundColorSpan(
						Color.parseColor("#dcdcdc"));
				text.setSpan(bcs, text.getSpanStart(pressedSpan), text
						.getSpanEnd(pressedSpan),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// A press on a link never uses the view background, so the release will not fire
				// the view listener.
				backgroundHighlighted = false;
			} else if (viewClickListener != null) {
				widget.setBackgroundResource(R.drawable.currency_pressed_round_bg);
				backgroundHighlighted = true;
			}

		} else if (action == MotionEvent.ACTION_UP) {
			if (pressedSpan != null) {
				// The click fires only if the finger is released over the span it went down on.
				if (pressedSpan == findSpan(widget, text, event)) {
					pressedSpan.click();
				}
				BackgroundColorSpan bcs = new BackgroundColorSpan(
						Color.TRANSPARENT);
				text.setSpan(bcs, text.getSpanStart(pressedSpan), text
						.getSpanEnd(pressedSpan),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				pressedSpan = null;
			} else if (backgroundHighlighted && viewClickListener != null) {
				widget.setBackgroundColor(Color.TRANSPARENT);
				viewClickListener.onViewClicked(widget);
				backgroundHighlighted = false;
			}
			
			pressedView = null;
			pressedText = null;

		} else if (action == MotionEvent.ACTION_CANCEL) {
			if (pressedSpan != null) {
				BackgroundColorSpan bcs = new BackgroundColorSpan(
						Color.TRANSPARENT);
				text.setSpan(bcs, text.getSpanStart(pressedSpan), text
						.getSpanEnd(pressedSpan),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				pressedSpan = null;
			}
			widget.setBackgroundColor(Color.TRANSPARENT);
			backgroundHighlighted = false;
			pressedView = null;
			pressedText = null;
			// Cancel and every other action, such as a move, are reported as unhandled.
			result = false;

		} else {
			result = false;
		}

		return result;
	}

	@Override
	public final void onTakeFocus(TextView widget, Spannable text, int direction) {

	}
}
