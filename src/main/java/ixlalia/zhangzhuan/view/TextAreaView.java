package ixlalia.zhangzhuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Text block inside a list header that scrolls its own text. While the text has more lines than
 * the maximum (checked by MaxLinesCheckTask), a touch keeps the parent list from taking the
 * gesture, so the text scrolls instead of the list.
 */
public class TextAreaView extends TextView {
	boolean disallowParentIntercept = false;

	public TextAreaView(Context context) {
		super(context);
	}

	public TextAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setTextAndScrollTop(String text) {
		setText(text);
		scrollTo(0, 0);
		new MaxLinesCheckTask(this).start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (disallowParentIntercept && getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}
}
