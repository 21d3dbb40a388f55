/*
 * Uploads the images picked in the app one after another off the UI thread. For each path it
 * compresses into the user's upload directory, updates the dialog's count, posts the file with the
 * token and counts a success or failure; compression errors post a toast. It then picks a summary
 * string from the counts and hands it to UploadDoneUpdate.
 */
package ixlalia.zhangzhuan.fragment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.MediaUtils;

final class UploadThread extends Thread {

	final AlbumFragment fragment;
	private final List<String> paths;

	UploadThread(final AlbumFragment fragment, final List<String> paths) {
		this.fragment = fragment;
		this.paths = paths;
	}

	@Override
	public final void run() {
		// 遍历上传图片
		int success = 0;
		int fail = 0;
		// Paths are processed in order, and one failure does not stop the loop.
		for (int i = 0; i < this.paths.size(); i++) {
			final String path = this.paths.get(i);
			File target = null;
			try {
				// 对相册进行处理
				final String savePath = MediaUtils.compressImage(path, MediaUtils.getGerminationUploadDir(this.fragment.activity, ModelApplication.userInfo.getUsername()), true);
				target = new File(savePath);
				// If compression produced no file, the path counts as neither success nor failure
				// and no message is shown.
				if (target.exists()) {
					// 上传进度显示更新
					this.fragment.activity.runOnUiThread(new UploadProgressUpdate(this, 1 + i));
					final MessageInfo response = ApiClient.postForm("upload.php?", target.getAbsolutePath(), target.getName(), new String[]{"token", ModelApplication.token});
					// Success means a non-null response with count 0; only then is the compressed
					// copy kept.
					if (response != null && response.getCount() == 0) {
						success = success + 1;
					} else {
						fail = fail + 1;
						// 删除本地图片缓存
						target.delete();
					}
				}
			} catch (final OutOfMemoryError e) {
				// Errors are caught per path; target is still null if compression itself failed,
				// so only an existing copy is deleted.
				fail = fail + 1;
				// 删除本地图片缓存
				if (target != null) {
					target.delete();
				}
				// 提示图片过大
				this.fragment.activity.runOnUiThread(new ImageTooLargeToast(this, path));
			} catch (final IOException e) {
				fail = fail + 1;
				this.fragment.activity.runOnUiThread(new FileNotFoundToast(this, path));
			}
		}
		String message;
		// E.g. 5 paths with 3 successes and 2 failures give upload_both formatted with 3 and 2; 0
		// successes give upload_failed and 5 of 5 give upload_succeeded.
		if (success == 0) {
			message = this.fragment.activity.getString(R.string.upload_failed);
		} else if (success == this.paths.size()) {
			message = this.fragment.activity.getString(R.string.upload_succeeded);
		} else {
			message = String.format(this.fragment.activity.getString(R.string.upload_both), success, fail);
		}
		this.fragment.activity.runOnUiThread(new UploadDoneUpdate(this, message));
	}
}
