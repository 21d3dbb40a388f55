/*
 * Uploads one image file as a form post to uploadimage.php, with the app token and an image flag,
 * off the main thread. It pulls the photo url from a successful reply. It then passes the result,
 * the file and the url to UploadImageCallback, which decides whether the file is deleted.
 */
package ixlalia.zhangzhuan.fragment;

import java.io.File;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class UploadImageThread extends Thread {
    private final File imageFile;
    final CircleFragment host;

    UploadImageThread(CircleFragment circleFragment, File imageFile) {
        this.host = circleFragment;
        this.imageFile = imageFile;
    }

    @Override
    public final void run() {
        // ModelApplication.token is read when the upload runs, so the form carries whatever token
        // is current at that moment.
        MessageInfo result = ApiClient.postForm("uploadimage.php?",
                imageFile.getAbsolutePath(), imageFile.getName(),
                new String[]{"token", ModelApplication.token,
                        "image", "1"});
        String url = null;
        if (result != null && result.getCount() == 0) {
            url = JsonParser.parsePhotoUrl(result.getContent());
        }
        host.mainActivity.runOnUiThread(new UploadImageCallback(this, result, imageFile, url));
    }
}
