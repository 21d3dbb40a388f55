/*
 * Watches the detail screen's layout passes to tell when the soft keyboard closes, and hides the
 * activity's mask view at that moment.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class RedpacketKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RedpacketDetailActivity activity;
    private final View contentView;
    private boolean keyboardShown;
    private final Rect visibleFrame;

    RedpacketKeyboardListener(RedpacketDetailActivity activity, View view) {
        this.activity = activity;
        this.contentView = view;
        this.visibleFrame = new Rect();
    }

    @Override
    public final void onGlobalLayout() {
        this.contentView.getWindowVisibleDisplayFrame(this.visibleFrame);
        // The keyboard counts as shown when more than 100px of the root view are covered
        boolean shown = this.contentView.getRootView().getHeight() - (this.visibleFrame.bottom - this.visibleFrame.top) > 100;
        // Only a change of state is handled; an opening keyboard is merely recorded, since
        // RedpacketReplyClickListener shows the mask itself.
        if (shown != this.keyboardShown) {
            if (!shown) {
                this.activity.maskView.setVisibility(View.GONE);
            }
            this.keyboardShown = shown;
        }
    }
}
