/*
 * Applies a LoadTask result on the UI thread. A callback tag takes precedence and receives the
 * bitmap, even a null one, whatever the url tag says. Otherwise the view is updated only if its
 * url tag still equals this URL, which skips views that were rebound to another image in the
 * meantime.
 */
package mivarel.cjx.component.download;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class ResultRunnable implements Runnable {

    ResultRunnable(LoadTask task, View view, Bitmap bmp, String url, ViewGroup.LayoutParams param){
        this.view = view;
        this.bitmap = bmp;
        this.url = url;
        this.task = task;
        this.params = param;
    }
    private final ViewGroup.LayoutParams params;
    private final String url;
    private final Bitmap bitmap;
    private final View view;
    final LoadTask task;
    public final void run() {
        if(view.getTag(ImageLoader2.callbackTag) != null){
            ((ImageLoadedListener)view.getTag(ImageLoader2.callbackTag)).onImageLoaded(view, bitmap, url);
        }else if(view.getTag(ImageLoader2.urlTag) != null && ((String)view.getTag(ImageLoader2.urlTag)).equals(url)) {
            // A null bitmap leaves the content and layout as they were but still shows the view
            // and hides the placeholder.
            if (bitmap != null) {
                view.setLayoutParams(params);
                // ImageViews get the bitmap as content; any other view gets it as background.
                if (view instanceof ImageView)
                    ((ImageView) view).setImageBitmap(bitmap);
                else
                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }

            view.setVisibility(View.VISIBLE);
            if (view.getTag(ImageLoader2.placeholderTag) != null) {
                ((View) view.getTag(ImageLoader2.placeholderTag)).setVisibility(View.GONE);
            }
        }
    }
}
