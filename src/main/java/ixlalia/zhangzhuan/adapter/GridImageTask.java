/*
 * Draws an item's pictures into one grid bitmap on a worker thread. ItemAdapter creates it in
 * getView, keeps it in gridTasks under the item timestamp so that a rebind only swaps gridView,
 * and runs it on its executor. The task posts to the UI thread once before drawing and again after
 * each picture, and removes its own map entry when done.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import ixlalia.zhangzhuan.view.ImageGridView;
import mivarel.cjx.component.download.ImageLoader;

final class GridImageTask implements Runnable {
    String[]	urls;
    Bitmap	bitmap;
    ImageGridView	gridView;
    long itemId;
	final ItemAdapter	adapter;
    
    public GridImageTask(ItemAdapter itemAdapter, String[] paths, ImageGridView view, int height, long key) {
	adapter = itemAdapter;
	urls = paths;
	gridView = view;
	bitmap = Bitmap.createBitmap(adapter.gridWidth, height, Bitmap.Config.ARGB_8888);
	itemId = key;
    }
    
    @Override
    public void run() {
   	int size = urls.length;
   	((Activity)adapter.context).runOnUiThread(new TargetCheckRunnable(this));
   	Canvas canvas = new Canvas(bitmap);
   	Bitmap image;
   	for(int index = 0 ; index < size; ++index){
   	    String path = adapter.imageCache.getLocalPath(adapter.context, urls[index]);
   	    if(path != null){
   		image = ImageLoader.loadBitmap(urls[index], path, adapter.cellSize, adapter.cellSize, true);
   	    }else{
   		image = null;
   	    }
   	    if(image == null){
   		// enter next picture
   		continue;
   	    }
   	    Matrix matrix = new Matrix();
   	    int imageHeight = image.getHeight();
   	    int imageWidth = image.getWidth();
   	    int minSize = Math.min(imageWidth, imageHeight);
   	    float scaleSize = (float) adapter.cellSize / (float) minSize;
   	    matrix.postScale(scaleSize, scaleSize);
   	    // Center crop to a square, then scale to cellSize: a 400x300 picture starts at x 50, y 0
   	    // with side 300 and is scaled by cellSize/300.
   	    image = Bitmap.createBitmap(image,
   		    Math.max((imageWidth - imageHeight) / 2, 0),
   		    Math.max((imageHeight - imageWidth) / 2, 0),
   		    minSize, minSize, matrix, true);
   	    // stop once the target bitmap has been released
   	    if (bitmap == null || bitmap.isRecycled()) {
   		break;
   	    }
   	    // Cell origin is column index % 3 and row index / 3, each step being gap + cell; index 4
   	    // sits at gap + (gap + cell) on both axes.
   	    canvas.drawBitmap(image, adapter.gapSize + index % 3 * (adapter.gapSize + adapter.cellSize), adapter.gapSize + index / 3 * (adapter.gapSize + adapter.cellSize),
   		    null);
   	    ((Activity) adapter.context).runOnUiThread(new TargetCheckTask(this));
   	}
   	if(adapter.gridTasks != null){
   	    adapter.gridTasks.remove(itemId);
   	}
       }
}
