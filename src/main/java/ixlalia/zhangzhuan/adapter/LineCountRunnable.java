/*
 * Reads the first view's line count and stores it on the ItemGroup when it is positive. The count
 * always goes, with both views, to ItemAdapter.setupCollapsedText.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.TextView;

import ixlalia.zhangzhuan.model.ItemGroup;

final class LineCountRunnable implements Runnable {
    final ItemAdapter adapter;
    TextView   firstView;
    TextView secondView;
    ItemGroup callback;

    public LineCountRunnable(ItemAdapter adapter,
            TextView firstView, TextView secondView, ItemGroup group)
    {
        this.adapter = adapter;
        this.firstView = firstView;
        this.secondView = secondView;
        callback = group;
    }

    @Override
    public final void run() {
        int lineCount = firstView.getLineCount();
        // getLineCount returns 0 before the text has been laid out, and such a result leaves the
        // group's status unchanged.
        if (lineCount > 0) {
            callback.setStatus(lineCount);
        }

        ItemAdapter.setupCollapsedText(
                firstView, secondView, lineCount);
    }
}
