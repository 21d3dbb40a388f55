/*
 * Handles taps on album grid cells. A photo opens the full-screen image viewer; a cell without a
 * photo opens the login screen when no login is active.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.KeyValuePair;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final ModelAlbumActivity activity;

    AlbumItemClickListener(ModelAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        KeyValuePair photo = this.activity.adapter.getPhoto(position);
        // A photo with an empty URL does nothing. Otherwise the viewer receives every URL, with
        // the tapped position under the status key.
        if (photo != null) {
            if (photo.getValue() == null || photo.getValue().equals("")) {
                return;
            }
            Intent intent = new Intent(this.activity, ImagesActivity.class);
            intent.putExtra("photo", this.activity.adapter.getPhotoUrls());
            intent.putExtra("status", position);
            this.activity.startActivity(intent);
        } else if (ModelApplication.token != null || ModelApplication.loginShowing) {
        } else {
            // A null entry reaches this branch only when there is no token and no login screen is
            // showing. The flag is set first so that further taps do not stack a second login
            // screen.
            ModelApplication.loginShowing = true;
            Intent intent = new Intent(this.activity, LoginActivity.class);
            intent.putExtra("phone", this.activity.username);
            intent.putExtra("otherjson", "lookimage");
            this.activity.startActivityForResult(intent, 1);
        }
    }
}
