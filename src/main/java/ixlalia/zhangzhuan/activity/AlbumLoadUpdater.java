/*
 * Applies an album page result on the UI thread: it swaps which views are visible, then shows the
 * photos or a toast.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;

final class AlbumLoadUpdater implements Runnable {
    final AlbumLoadThread loadThread;
    private final List photos;
    private final int page;
    private final MessageInfo result;

    AlbumLoadUpdater(AlbumLoadThread loadThread, MessageInfo result, List photos, int page) {
        this.loadThread = loadThread;
        this.result = result;
        this.photos = photos;
        this.page = page;
    }

    @Override
    public final void run() {
        // Nothing is touched once the activity is finishing, so a late response does not update a
        // closing screen.
        if (!loadThread.activity.isFinishing()) {
            loadThread.activity.findViewById(2131099712).setVisibility(View.GONE);
            loadThread.activity.findViewById(2131099718).setVisibility(View.VISIBLE);
            // A null response shows a string-resource toast, a count of 0 shows the photos, and
            // any other count toasts the response's title.
            if (result == null) {
                Toast.makeText(loadThread.activity, loadThread.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
            } else if (result.getCount() == 0) {
                ModelAlbumActivity.showAlbum(loadThread.activity, photos);
            } else {
                Toast.makeText(loadThread.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
            }
            // A page value of 2 also hides one more view, whatever the outcome.
            if (page == 2) {
                loadThread.activity.findViewById(2131099719).setVisibility(View.GONE);
            }
        }
    }
}
