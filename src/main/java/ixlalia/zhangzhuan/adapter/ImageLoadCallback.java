/*
 * Receives the current user's avatar and stores it in the application for later rows. It shows the
 * avatar only if the view still requests that URL, since the row may have been recycled.
 */
package ixlalia.zhangzhuan.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import mivarel.cjx.component.download.ImageLoadedListener;
import mivarel.cjx.component.download.ImageLoader2;

final class ImageLoadCallback implements ImageLoadedListener {
	ImageLoadCallback(ChatAdapter chatAdapter) {
		super();
		this.adapter = chatAdapter;
	}

	private final ChatAdapter adapter;

	@Override
	public final void onImageLoaded(View view, Bitmap bitmap, String url) {
		adapter.app.setAvatar(bitmap);
		if (((String) view.getTag(ImageLoader2.urlTag)).equals(url)) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
