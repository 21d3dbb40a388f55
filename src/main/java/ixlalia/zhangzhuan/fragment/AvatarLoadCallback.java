/*
 * Stores the loaded avatar bitmap on the application object and shows it in the view that
 * requested it.
 */
package ixlalia.zhangzhuan.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import ixlalia.zhangzhuan.ModelApplication;
import mivarel.cjx.component.download.ImageLoadedListener;

final class AvatarLoadCallback implements ImageLoadedListener {
    final LeftMenuFragment fragment;

    AvatarLoadCallback(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImageLoaded(View view, Bitmap bitmap, String url) {
        ((ModelApplication) view.getContext().getApplicationContext()).setAvatar(bitmap);
        ((ImageView) view).setImageBitmap(bitmap);
    }
}
