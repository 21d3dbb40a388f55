/*
 * Handles the outcome of an image upload on the UI thread and first closes the progress view. On
 * success it clears the cover view's selected state and shows the returned photo url. On any
 * failure it deletes the local image file. A null response gets a network-error toast. Every other
 * response ends with the server's title as a toast.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.Toast;

import java.io.File;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class UploadImageCallback implements Runnable {
    private final MessageInfo response;
    private final File imageFile;
    private final String photoUrl;
    final UploadImageThread task;

    UploadImageCallback(UploadImageThread thread, MessageInfo response, File imageFile, String photoUrl) {
        this.task = thread;
        this.response = response;
        this.imageFile = imageFile;
        this.photoUrl = photoUrl;
    }

    @Override
    public final void run() {
        if (task.host.mainActivity.progressView.isShowing()) {
            task.host.mainActivity.progressView.dismiss();
        }

        if (response == null) {
            Toast.makeText(task.host.mainActivity, task.host.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
            imageFile.delete();
        } else {
            if (response.getCount() == 0) {
                task.host.coverView.setSelected(false);
                task.host.showCover(photoUrl);
            } else {
                // status 2: the session is no longer valid, log in again
                if (response.getCount() == 2) {
                    new LoginTask(null, task.host.mainActivity, -1, true, false).execute(new String[0]);
                }
                // The local file is kept only when the upload succeeded.
                imageFile.delete();
            }
            Toast.makeText(task.host.mainActivity, response.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
