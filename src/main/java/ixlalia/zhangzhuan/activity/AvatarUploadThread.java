/*
 * Posts the chosen image file with the session token to uploadphoto.php on a background thread. It
 * then hands the reply and the file to AvatarUploadRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.io.File;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class AvatarUploadThread extends Thread {

	/** user info activity */
	final UserInfoActivity activity;
	private final File file;

	AvatarUploadThread(UserInfoActivity activity, File file) {
		super();
		this.activity = activity;
		this.file = file;
	}

	@Override
	public final void run() {
		MessageInfo result = ApiClient.postForm("uploadphoto.php?",
				file.getAbsolutePath(), file.getName(),
				new String[] {"token", ModelApplication.token});
		// Only count 0 stores the parsed photo URL on the shared user info. This happens on the
		// worker thread, before the UI runnable is posted.
		if (result != null && result.getCount() == 0) {
			String photo = JsonParser.parsePhotoUrl(result.getContent());
			ModelApplication.userInfo.setPhoto(photo);
		}
		activity.runOnUiThread(new AvatarUploadRunnable(this, result, file));
	}
}
