/*
 * Fetches one album page on a background thread and posts the response, the parsed photos and the
 * page value to AlbumLoadUpdater on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class AlbumLoadThread extends Thread {
    final ModelAlbumActivity activity;
    private final int page;

    AlbumLoadThread(ModelAlbumActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void run() {
        // The range comes from the activity's offset and pageSize at run time; the page value is
        // never sent to the server.
        MessageInfo result = ApiClient.request("album.php?",
                "username", this.activity.username,
                "start", Integer.valueOf(this.activity.offset),
                "finish", Integer.valueOf(this.activity.pageSize));
        List photos = null;
        // Photos are parsed for any non-null response, whatever its count.
        if (result != null) {
            photos = JsonParser.parsePhotoItemList(result.getContent());
        }
        this.activity.runOnUiThread(new AlbumLoadUpdater(this, result, photos, page));
    }
}
