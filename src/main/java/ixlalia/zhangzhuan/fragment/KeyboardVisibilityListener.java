/*
 * Infers from each global layout pass whether the soft keyboard is open. It compares the window's
 * visible frame with the root view's height. When the keyboard closes, it hides the fragment's
 * inputBar. Only changes of state act, and keyboardVisible holds the last seen state.
 */
package ixlalia.zhangzhuan.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Starts false, so the first layout with the keyboard up only records the new state.
     */
    private boolean keyboardVisible;
    private final Rect visibleRect;
    private final View contentView;
    final CircleFragment host;

    KeyboardVisibilityListener(CircleFragment circleFragment, View view) {
        this.host = circleFragment;
        this.contentView = view;
        this.visibleRect = new Rect();
    }

    @Override
    public final void onGlobalLayout() {
        this.contentView.getWindowVisibleDisplayFrame(this.visibleRect);
        int screenHeight = contentView.getRootView().getHeight();
        // For example, a root view 1920 tall with a visible frame from 0 to 1100 gives a
        // difference of 820, which counts as open.
        int heightDifference = screenHeight - (this.visibleRect.bottom - this.visibleRect.top);
        // a visible area more than 100px shorter than the root view means the soft keyboard is open
        boolean keyboardVisible = (heightDifference > 100);
        if (keyboardVisible != this.keyboardVisible) {
            // Only the change from open to closed hides the input bar; opening changes nothing
            // here.
            if (!keyboardVisible) {
                this.host.inputBar.setVisibility(View.GONE);
            }
            this.keyboardVisible = keyboardVisible;
        }
    }
}
