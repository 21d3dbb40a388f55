package mivarel.cjx.component.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One load of one URL, delivered to every view that asked for it while the load was pending.
 */
final class LoadTask implements Runnable {
	final ImageLoader2 owner;
	boolean done;
	List views;
	public LoadTask(ImageLoader2 owner, Context context, View view, String url){
		this.owner = owner;
		this.done = false;
		views = new ArrayList();
		synchronized(this) {
			views.add(view);
		}
		
		this.url = url;
		this.context = context;
	}
	String url;
	Context context;
	
	
	
	public final void addView(View view){
		synchronized(this) {
			// A view added twice still gets only one result.
			if(!views.contains(view)) {
				views.add(view);
			}
		}
	}
	
	public final boolean isDone(){
		return done;
	}

	public final void run() {
		Bitmap b;
		Context activity;
		String filepath = owner.loader.getLocalPath(context, url);
		// Marked done and removed before the views are filled, so a later load of this URL starts
		// a new task instead of joining this one. Both happen under the loader's lock, so a load
		// that found this task not done has added its view before, and a new task for the URL is
		// never the one removed.
		synchronized(ImageLoader2.lock) {
			this.done = true;
			owner.pendingLoads.remove(url);
		}
		synchronized(this) {
			// A null path means nothing to show: no result is posted and the views stay as they
			// are.
			if(filepath != null){
				int size = views.size();
				for(int i = 0; i < size; i ++){
                    activity = context;
                    View view = (View)views.get(i);
                    String url = this.url;
                    ViewGroup.LayoutParams viewParam = null;
                    int width = 0;
                    if(view.getTag(ImageLoader2.widthTag) != null){
                        width = (Integer)view.getTag(ImageLoader2.widthTag);
                    }

                    // A missing or zero width or height tag falls back to the defaults, 400 wide
                    // by 800 high.
                    if(width == 0){
                        width = owner.defaultWidth;
                    }

                    int height = 0;
                    if(view.getTag(ImageLoader2.heightTag) != null){
                        height = (Integer)view.getTag(ImageLoader2.heightTag);
                    }

                    if(height == 0){
                        height = owner.defaultHeight;
                    }

                    boolean newCache = true;
                    if(view.getTag(ImageLoader2.cacheTag) != null){
                        newCache = (Boolean)view.getTag(ImageLoader2.cacheTag);
                    }
                    b = owner.loader.loadBitmap(url, filepath, width, height, newCache);
                    viewParam = view.getLayoutParams();
                    if(view.getTag(ImageLoader2.sizeModeTag) != null && b != null){
                        int mode = (Integer)view.getTag(ImageLoader2.sizeModeTag);
                        if(mode == 10012){
                            // keep the width, derive the height from the bitmap's aspect ratio
                            height = b.getHeight() * width / b.getWidth();
                        }else if(mode == 10011){
                            // keep the height, derive the width from the bitmap's aspect ratio
                            width = b.getWidth() * height / b.getHeight();
                        }

                        // Layout params change only when a size-mode tag is set. For example, mode
                        // 10012 with width 400 and a 1000x500 bitmap gives height 400 * 500 / 1000
                        // = 200.
                        viewParam.width = width;
                        viewParam.height = height;
                    }



                    if(view.getTag(ImageLoader2.transformTag) != null && (Integer)view.getTag(ImageLoader2.transformTag) == 10002){
                        b = ImageUtils.transform(b);
                    }

                    // The context must be an Activity. Results are dropped once it is finishing.
                    if(!((Activity) activity).isFinishing()) {
                        ((Activity) activity).runOnUiThread(new ResultRunnable(this, view, b, url, viewParam));
                    }
				}
			}
		}
		// After delivery all fields are cleared, so the task is single-use.
		views.clear();
		views = null;
		url = null;
		context = null;
	}
}
