/*
 * Merges image downloads per URL. load either adds the view to a LoadTask still pending for the
 * same URL or creates a new task, runs it on a five-thread pool and records it in pendingLoads.
 * All access to pendingLoads happens under the static lock, which LoadTask also takes when it
 * marks itself done and removes its entry. Views carry their decode size, cache flag, sizing mode,
 * callback and placeholder as tags under the public keys, and LoadTask and ResultRunnable read
 * them.
 */
package mivarel.cjx.component.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader2 {

    // view tag keys
    public static int sizeModeTag = 2131034113;
    public static int transformTag = 2131034114;
    public static int urlTag = 2131034115;
    public static int callbackTag = 2131034116;
    public static int placeholderTag = 2131034117;
    public static int cacheTag = 117768198;
    public static int widthTag = 117768199;
    public static int heightTag = 117768200;

    static Object lock = new Object();
    /**
     * Fallback decode size that LoadTask uses when a view's width or height tag is missing or
     * zero.
     */
    int defaultHeight = 800;
    int defaultWidth = 400;
    private static ImageLoader2 instance;
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Maps each URL to its latest LoadTask; the task removes its own entry when it starts filling
     * views, so reads and writes happen under lock.
     */
    HashMap pendingLoads = new HashMap();
    ImageLoader loader;
	
	private ImageLoader2(){
		// LoadTask calls this shared loader to resolve the local file path and to decode bitmaps.
		loader = ImageLoader.getInstance();
	}

    public static ImageLoader2 getInstance() {
        if(instance == null)
            synchronized(lock) {
                instance = new ImageLoader2();
        }

        return instance;
	}
	
	/**
	 * Clears the view's url tag and, only when it had one, recycles the bitmap it currently draws
	 * unless that bitmap is b; a view with no url tag is left untouched.
	 */
	public static void recycleImage(ImageView view, Bitmap b){
		if(view.getTag(urlTag) != null){
			view.setTag(urlTag, null);
			Drawable d = view.getDrawable();
			if(d != null && d instanceof BitmapDrawable){
				Bitmap bm = ((BitmapDrawable)d).getBitmap();
				if(bm != null && bm != b){
					view.setImageBitmap(null);
					bm.recycle();
				}
			}
		}
	}

    public final void load(Context context, View view, String url) {
        synchronized(lock) {
            try {
                if(url == null || view == null)
                    return;

                LoadTask task;
                // A task that is not done has not yet begun filling its views, so adding the view
                // here lets one download serve several views; a done task falls through to a fresh
                // one.
                if(pendingLoads.containsKey(url) && !((LoadTask)pendingLoads.get(url)).isDone())
                    ((LoadTask)pendingLoads.get(url)).addView(view);
                else {
                    task = new LoadTask(this, context, view, url);
                    executor.execute(task);
                    pendingLoads.put(url, task);
                }
            }
            catch(Exception e) {
                ;
            }
        }
    }
}
