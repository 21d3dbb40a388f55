package ixlalia.zhangzhuan.activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.util.MediaUtils;

final class UploadImagesThread extends Thread {

    private final ArrayList imagePaths;
    final CirclePublishActivity activity;

    UploadImagesThread(CirclePublishActivity circlepublishactivity, ArrayList arraylist) {
        super();
        this.activity = circlepublishactivity;
        this.imagePaths = arraylist;
    }

    @Override
    public final void run() {
        Iterator iterator;
        iterator = imagePaths.iterator();
        String s;
        while (iterator.hasNext()) {
            s = (String) iterator.next();
            // Each image is compressed into the user's upload folder, and the result is passed to
            // decodeThumbnail from this worker thread.
            try {
                CirclePublishActivity.decodeThumbnail(activity, MediaUtils.compressImage(
                        s, MediaUtils.getUserUploadDir(activity, ModelApplication.userInfo.getUsername()), true));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
