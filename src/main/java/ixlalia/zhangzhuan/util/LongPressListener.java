/*
 * On a long press, cancels the pending tap of the shared SpanMovementMethod: it paints a
 * transparent background over the pressed link span, resets the pressed view's background and
 * clears all pressed state. With pressedSpan and backgroundHighlighted cleared, the following
 * ACTION_UP fires neither the link click nor the view click.
 */
package ixlalia.zhangzhuan.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class LongPressListener extends GestureDetector.SimpleOnGestureListener {

	final SpanMovementMethod owner;

	LongPressListener(SpanMovementMethod movementmethod) {

		super();
		owner = movementmethod;
	}

	@Override
	public final void onLongPress(MotionEvent e) {

		if (owner.pressedSpan != null && owner.pressedText != null) {

			BackgroundColorSpan bcs = new BackgroundColorSpan(Color.TRANSPARENT);
			owner.pressedText.setSpan(bcs, owner.pressedText
					.getSpanStart(owner.pressedSpan), owner.pressedText
					.getSpanEnd(owner.pressedSpan),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			owner.pressedSpan = null;
		}

		if (owner.pressedView != null) {
			owner.pressedView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		owner.pressedView = null;
		owner.pressedText = null;
		owner.backgroundHighlighted = false;
	}

}
