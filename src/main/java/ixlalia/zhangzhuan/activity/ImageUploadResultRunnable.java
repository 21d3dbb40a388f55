package ixlalia.zhangzhuan.activity;

import android.widget.Toast;

import java.io.File;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

/**
 * Applies the upload result; the local file is kept only when the upload succeeded.
 */
final class ImageUploadResultRunnable implements Runnable {

	private final File file;

	/**
	 * Instantiates a new image upload result runnable.
	 *
	 * @param imageUploadThread the image upload thread
	 * @param messageInfo the message info
	 * @param file the uploaded file
	 */
	ImageUploadResultRunnable(ImageUploadThread imageUploadThread, MessageInfo messageInfo, File file) {
		this.task = imageUploadThread;
		this.result = messageInfo;
		this.file = file;
	}

	/** The image upload thread. */
	final ImageUploadThread task;
	
	/** The message info. */
	private final MessageInfo result;

	/* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
	public final void run() {
		if (!task.activity.isFinishing()) {
			if (task.activity.loadingDialog.isShowing())
				task.activity.loadingDialog.dismiss();
			if (this.result == null) {
				Toast.makeText(task.activity, task.activity.getString(R.string.network_failed), Toast.LENGTH_SHORT)
						.show();
				// The local file is deleted on every failure path.
				file.delete();
			} else {
				if (this.result.getCount() == 0) {
					task.activity.loadBackground(ModelApplication.userInfo.getImage());
				}
				else {
					// Count 2 starts a login with no callback, so the upload is not retried.
					if (this.result.getCount() == 2) {
			            new LoginTask(null, task.activity, -1, true, false).execute(new String[0]);
			        }
					file.delete();
				}
				// The server's title is shown for success and error alike.
				Toast.makeText(this.task.activity, result.getTitle(), Toast.LENGTH_SHORT)
                .show();
			}
		}

	}
}
