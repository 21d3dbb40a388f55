/*
 * Image-load listener for the ranking list that stores each loaded bitmap in the adapter's
 * soft-reference cache under its URL and shows it in the view that requested it.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import mivarel.cjx.component.download.ImageLoadedListener;

/**
 * 图片下载回调
 * 
 *  
 */
final class RankImageLoadCallback implements ImageLoadedListener {
	final RankListAdapter adapter;
	RankImageLoadCallback(RankListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(View view, Bitmap bitmap, String url) {
		// After the adapter's recycle() sets the cache to null, downloads that finish later are
		// dropped instead of being cached or displayed.
		if (adapter.bitmapCache == null) {
			return;
		}
		adapter.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
		((ImageView) view).setImageBitmap(bitmap);
	}
}
