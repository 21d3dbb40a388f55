/*
 * Receives a loaded bitmap in place of ResultRunnable filling the view.
 */
package mivarel.cjx.component.download;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadedListener {
	
	public void onImageLoaded(View view, Bitmap bitmap, String url);
	
}
