package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import ixlalia.zhangzhuan.view.ImageGridView;
import mivarel.cjx.component.download.ImageLoader;

/**
 * Draws square thumbnails, three per row, into one bitmap on a worker thread. The bitmap is pushed
 * to the grid view first and again after each tile.
 */
final class GridImageComposer extends Thread {

    String imagePaths[];
    Bitmap canvasBitmap;
    long cellSize;
    ImageGridView gridView;
    final CircleDetailActivity activity;

    public GridImageComposer(CircleDetailActivity circledetailactivity, String as[],
                             ImageGridView imagegridview, int i, long l) {
        super();
        activity = circledetailactivity;
        imagePaths = as;
        gridView = imagegridview;
        // Width is contentWidth and height is the passed value. Both must be positive.
        canvasBitmap = Bitmap.createBitmap(activity.contentWidth, i, Bitmap.Config.ARGB_8888);
        cellSize = l;
    }

    @Override
    public final void run() {
        int i = imagePaths.length;
        activity.runOnUiThread(new GridImageUpdater(this));
        Canvas canvas = new Canvas(canvasBitmap);
        for (int k = 0; k < i; k++) {
            Bitmap bitmap = null;
            String s = activity.asyncImageTask.getLocalPath(activity, imagePaths[k]);
            if (s != null) {
                // Only images with a local path are drawn. The others leave their cell empty and
                // trigger no progress update.
                bitmap = ImageLoader.loadBitmap(imagePaths[k], s,
                        activity.columnWidth, activity.columnWidth, true);
            }
            if (bitmap != null) {
                // Crop to a centered square scaled to the column width
                Matrix matrix = new Matrix();
                int j = bitmap.getHeight();
                int i1 = bitmap.getWidth();
                Bitmap bitmap1;
                // Example: a 400x300 image with column width 100 crops a 300x300 square from x=50
                // and scales it by 1/3 to 100x100.
                if (i1 > j) {
                    float f = (float) activity.columnWidth / j;
                    matrix.postScale(f, f);
                    bitmap1 = Bitmap.createBitmap(bitmap, (i1 - j) / 2, 0, j, j, matrix, true);
                } else if (j > i1) {
                    float f1 = (float) activity.columnWidth / i1;
                    matrix.postScale(f1, f1);
                    bitmap1 = Bitmap.createBitmap(bitmap, 0, (j - i1) / 2, i1, i1, matrix, true);
                } else {
                    bitmap1 = Bitmap.createScaledBitmap(bitmap, activity.columnWidth,
                            activity.columnWidth, true);
                }
                // Three tiles per row
                int l = k % 3;
                int i2 = k / 3;
                // Tile 4 sits at column 1, row 1, so both offsets are gap + 1 x (gap + width).
                canvas.drawBitmap(bitmap1,
                        activity.columnGap + l * (activity.columnGap + activity.columnWidth),
                        activity.columnGap + i2 * (activity.columnGap + activity.columnWidth), null);
                activity.runOnUiThread(new GridProgressUpdater(this));
            }
        }

    }
}
