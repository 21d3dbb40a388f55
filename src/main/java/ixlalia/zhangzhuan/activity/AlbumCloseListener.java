/*
 * Click listener that closes the album screen by finishing the ModelAlbumActivity it was created
 * for.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class AlbumCloseListener implements View.OnClickListener {
    final ModelAlbumActivity activity;

    AlbumCloseListener(ModelAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
