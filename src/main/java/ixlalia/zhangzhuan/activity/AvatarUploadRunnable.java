/*
 * Runs on the UI thread after AvatarUploadThread finishes, closing the loading dialog and acting
 * on the server's MessageInfo. A null result shows a fixed error string. Count 0 clears the cached
 * avatar, sets RESULT_OK and calls loadAvatar. Count 2 starts a LoginTask. Every non-null result
 * toasts the server title. The uploaded local file is deleted on every path except count 0.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class AvatarUploadRunnable implements Runnable {

    /** avatar upload thread */
    final AvatarUploadThread thread;
    private final MessageInfo result;
    private final File file;

    AvatarUploadRunnable(AvatarUploadThread thread, MessageInfo result, File file) {
        super();
        this.thread = thread;
        this.result = result;
        this.file = file;
    }

    @Override
    public final void run() {
        // Skips all UI work when the activity is closing or its loading dialog is null.
        if (thread.activity.isFinishing() || thread.activity.loadingDialog == null) {
            return;
        }
        if (thread.activity.loadingDialog.isShowing()) {
            thread.activity.loadingDialog.dismiss();
        }
        if (result == null) {
            Toast.makeText(thread.activity, thread.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
            file.delete();
        } else {
            if (result.getCount() == 0) {
                ((ModelApplication)thread.activity.getApplication()).setAvatar((Bitmap) null);
                thread.activity.setResult(Activity.RESULT_OK);
                thread.activity.loadAvatar();
            } else {
                if (result.getCount() == 2) {
                    // The LoginTask gets no callback and request code -1, so nothing here repeats
                    // the upload after it. The file is still deleted below.
                    new LoginTask(null, thread.activity, -1, true, false).execute();
                }
                file.delete();
            }
            Toast.makeText(thread.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
