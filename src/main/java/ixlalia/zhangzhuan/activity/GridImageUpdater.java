/*
 * Runs on the UI thread to give the grid view the composer's canvas bitmap before any tile has
 * been drawn.
 */
package ixlalia.zhangzhuan.activity;

final class GridImageUpdater implements Runnable {

    final GridImageComposer owner;

    GridImageUpdater(GridImageComposer composer) {
        super();
        this.owner = composer;
    }

    @Override
    public final void run() {
        owner.gridView.setBitmap(owner.canvasBitmap);
    }
}
