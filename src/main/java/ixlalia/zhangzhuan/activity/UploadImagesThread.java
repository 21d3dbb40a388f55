/*
 * Compresses each chosen image into the current user's upload folder on a worker thread and passes
 * the result to CirclePublishActivity.decodeThumbnail, one image at a time in list order.
 */
package ixlalia.zhangzhuan.activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.util.MediaUtils;

final class UploadImagesThread extends Thread {

    private final ArrayList imagePaths;
    final CirclePublishActivity activity;

    UploadImagesThread(CirclePublishActivity activity, ArrayList imagePaths) {
        super();
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public final void run() {
        Iterator iterator;
        iterator = imagePaths.iterator();
        String path;
        while (iterator.hasNext()) {
            path = (String) iterator.next();
            // Each image is compressed into the user's upload folder, and the result is passed to
            // decodeThumbnail from this worker thread.
            try {
                CirclePublishActivity.decodeThumbnail(activity, MediaUtils.compressImage(
                        path, MediaUtils.getUserUploadDir(activity, ModelApplication.userInfo.getUsername()), true));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
