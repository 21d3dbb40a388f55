/*
 * Builds a three-column grid of square thumbnails for a circle on a worker thread, drawing them
 * into one shared bitmap. The bitmap is handed to the grid view first, and the view is told to
 * redraw it after each tile is drawn. Images without a local file, or that fail to load, are
 * skipped and leave an empty cell.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import ixlalia.zhangzhuan.view.ImageGridView;
import mivarel.cjx.component.download.ImageLoader;

final class GridImageComposer extends Thread {

    String imagePaths[];
    Bitmap canvasBitmap;
    long cellSize;
    ImageGridView gridView;
    final CircleDetailActivity activity;

    public GridImageComposer(CircleDetailActivity activity, String imagePaths[],
                             ImageGridView gridView, int height, long cellSize) {
        super();
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.gridView = gridView;
        // The canvas is allocated in the constructor on the calling thread, contentWidth wide and
        // as tall as the caller asks. The caller must size it for every row of tiles.
        canvasBitmap = Bitmap.createBitmap(activity.contentWidth, height, Bitmap.Config.ARGB_8888);
        this.cellSize = cellSize;
    }

    @Override
    public final void run() {
        int count = imagePaths.length;
        // The empty bitmap is shown before any tile is drawn, so the view already holds the bitmap
        // later tiles are painted into.
        activity.runOnUiThread(new GridImageUpdater(this));
        Canvas canvas = new Canvas(canvasBitmap);
        for (int index = 0; index < count; index++) {
            Bitmap bitmap = null;
            // Only images the async task already has on disk are loaded, at about columnWidth on
            // each side.
            String localPath = activity.asyncImageTask.getLocalPath(activity, imagePaths[index]);
            if (localPath != null) {
                bitmap = ImageLoader.loadBitmap(imagePaths[index], localPath,
                        activity.columnWidth, activity.columnWidth, true);
            }
            if (bitmap != null) {
                // Crop to a centered square scaled to the column width
                Matrix matrix = new Matrix();
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                Bitmap tile;
                if (width > height) {
                    // Wide image: the middle square is cut out and scaled. Example: 400x300 with
                    // columnWidth 150 gives scale 0.5 and crops x from 50, so a 300x300 region
                    // becomes 150x150.
                    float scale = (float) activity.columnWidth / height;
                    matrix.postScale(scale, scale);
                    tile = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height, matrix, true);
                } else if (height > width) {
                    float scale = (float) activity.columnWidth / width;
                    matrix.postScale(scale, scale);
                    tile = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width, matrix, true);
                } else {
                    tile = Bitmap.createScaledBitmap(bitmap, activity.columnWidth,
                            activity.columnWidth, true);
                }
                // Three tiles per row
                int column = index % 3;
                int row = index / 3;
                canvas.drawBitmap(tile,
                        activity.columnGap + column * (activity.columnGap + activity.columnWidth),
                        activity.columnGap + row * (activity.columnGap + activity.columnWidth), null);
                activity.runOnUiThread(new GridProgressUpdater(this));
            }
        }

    }
}
