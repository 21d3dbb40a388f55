/*
 * One-shot layout listener that splits the tab bar's inner width evenly among RequestTabFragment's
 * tabs. It gives that width to each tab view and to the title indicator. The stored tabWidth is
 * what onClick and onCreateView use to slide the indicator.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 获取Tab控件初始宽度
 *
 */
final class TabWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View parentView;

    final RequestTabFragment owner;

    TabWidthLayoutListener(final RequestTabFragment fragment, final View view) {
        owner = fragment;

        parentView = view;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is removed first so the width is computed on the first layout only, even
        // though setting layout params below triggers another layout pass.
        parentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        final int count = owner.tabs.length;
        // Padding is left out of the split. For example, 1080 px measured with 20 px padding on
        // each side gives (1080 - 40) / 2 = 520 per tab.
        owner.tabWidth = (parentView.getMeasuredWidth() - parentView.getPaddingLeft() - parentView
                .getPaddingRight()) / count;
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.tabTitle
                .getLayoutParams();
        params.width = owner.tabWidth;
        owner.tabTitle.setLayoutParams(params);
        for (final TabState tab : owner.tabs) {
            final RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tab.tabView
                    .getLayoutParams();
            p.width = owner.tabWidth;
            tab.tabView.setLayoutParams(p);
        }
    }
}
