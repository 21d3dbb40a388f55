/*
 * Applies a loaded bitmap to its grid view only if the view's Long tag still equals the task's
 * item id, so a view reused for another item is not overwritten.
 */
package ixlalia.zhangzhuan.adapter;

final class TargetCheckRunnable implements Runnable {
    final GridImageTask target;

    TargetCheckRunnable(GridImageTask target) {
        this.target = target;
    }

    @Override
    public final void run() {
        if (((Long) target.gridView.getTag()).longValue() ==
                target.itemId) {
            target.gridView.setBitmap(target.bitmap);
        }
    }
}
