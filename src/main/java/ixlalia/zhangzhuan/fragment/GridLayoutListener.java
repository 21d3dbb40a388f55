/*
 * Waits for the menu grid's first layout pass so its measured width is known, then computes the
 * icon size and builds the menu through LeftMenuFragment.setupMenu.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final LayoutInflater inflater;

    final LeftMenuFragment fragment;

    GridLayoutListener(LeftMenuFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so that later layout passes do not build the menu again.
        fragment.menuGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        Resources resources = fragment.getResources();
        int padding = resources.getDimensionPixelOffset(2131230723);
        // Icon size for three columns, derived from the measured grid width
        int minus = (fragment.menuGrid.getMeasuredWidth() - resources.getDimensionPixelOffset(2131230722) * 2) / 3 - padding * 4;
        // Example: width 720, side offset 20 and padding 10 give (720 - 40) / 3 - 40 = 226 - 40 =
        // 186 pixels, using integer division.
        fragment.setupMenu(inflater, minus);
    }
}
