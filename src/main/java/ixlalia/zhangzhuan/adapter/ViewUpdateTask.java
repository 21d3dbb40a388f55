/*
 * Applies a finished ImageLoadTask result on the UI thread. It hides the placeholder, shows the
 * content view, and sets either the duration text or the bitmap depending on the mode.
 */
package ixlalia.zhangzhuan.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewUpdateTask implements Runnable {
	
	final ImageLoadTask owner;
	private final String text;
	private final Bitmap bitmap;
	
	ViewUpdateTask(ImageLoadTask owner, String text, Bitmap bitmap) {
		this.owner = owner;
		this.text = text;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		// skip when the view has meanwhile been bound to another message
		if (owner.placeholderView == null || (owner.view.getTag() != null && ((String) owner.view.getTag()).equals(owner.item.getSender()))) {
			if (owner.placeholderView != null) {
				owner.placeholderView.setVisibility(View.GONE);
			}
			owner.view.setVisibility(View.VISIBLE);
			if (owner.mode == 0) {
				// In mode 0 layouts the duration text sits in the first child, or in the second
				// when the first is not a TextView.
				View child = ((LinearLayout) owner.view).getChildAt(0);
				if (child instanceof TextView) {
					((TextView) child).setText(text);
				} else {
					((TextView) ((LinearLayout) owner.view).getChildAt(1)).setText(text);
				}
			} else if (owner.mode == 1) {
				((ImageView) owner.view).setImageBitmap(bitmap);
			}
		}
	}

}
