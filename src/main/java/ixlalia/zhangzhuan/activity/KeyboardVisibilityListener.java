/*
 * Watches global layout changes on the circle screen to infer whether the soft keyboard is
 * showing. It hides the comment panel when the keyboard goes away.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CircleActivity activity;
	private final View rootView;
	private final Rect visibleFrame;
	private boolean keyboardVisible;
	
	KeyboardVisibilityListener(CircleActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
		visibleFrame = new Rect();
	}
	
	@Override
	public final void onGlobalLayout() {
		rootView.getWindowVisibleDisplayFrame(visibleFrame);
		// The gap is the root view height minus the visible frame height. For example, a 1920 px
		// root with a visible frame from 0 to 1100 gives 820, which is above 100, so the keyboard
		// counts as visible.
		final boolean visible = rootView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) > 100; // if more than 100 pixels, its probably a keyboard 
		
		// Only a change of state acts, so repeated layouts while the keyboard stays hidden do not
		// touch the panel again.
		if (visible != keyboardVisible) {
			if (!visible) {
				activity.commentPanel.setVisibility(View.GONE);
			}
			
			keyboardVisible = visible;
		}
	}
}
