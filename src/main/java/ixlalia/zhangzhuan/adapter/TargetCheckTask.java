/*
 * Sets the task's bitmap on its grid view only while the view's Long tag still matches the task's
 * item id, which skips views rebound to other items.
 */
package ixlalia.zhangzhuan.adapter;

final class TargetCheckTask implements Runnable {
    final GridImageTask target;

    TargetCheckTask(GridImageTask target) {
        this.target = target;
    }

    @Override
    public final void run() {
        if (((Long) target.gridView.getTag()).longValue() == target.itemId) {
            target.gridView.setBitmap(target.bitmap);
        }
    }
}
