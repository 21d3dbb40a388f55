/*
 * Receives a loaded avatar bitmap for UserInfoActivity, caches it on ModelApplication and shows it
 * in the activity's avatar view, unless the activity is already finishing.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.view.View;

import ixlalia.zhangzhuan.ModelApplication;
import mivarel.cjx.component.download.ImageLoadedListener;

final class AvatarLoadCallback implements ImageLoadedListener {

	/** user info activity */
	final UserInfoActivity activity;

	AvatarLoadCallback(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onImageLoaded(View view, Bitmap bitmap, String imgURL) {
		// A closing activity drops the bitmap, so neither the cache nor the view changes.
		if (activity.isFinishing()) {
			return;
		}
		((ModelApplication)activity.getApplication()).setAvatar(bitmap);
		activity.avatarView.setImageBitmap(bitmap);
	}
}
