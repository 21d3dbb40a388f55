/*
 * Runs on the UI thread after each drawn tile and sets the composer's bitmap on the grid view
 * again.
 */
package ixlalia.zhangzhuan.activity;

final class GridProgressUpdater implements Runnable {

    final GridImageComposer owner;

    GridProgressUpdater(GridImageComposer composer) {
        super();
        owner = composer;
    }

    @Override
    public final void run() {
        owner.gridView.setBitmap(owner.canvasBitmap);
    }
}
