/*
 * Background cleanup for LaunchActivity that deletes the media cache directory when it grows past
 * 200, then either finishes the activity or records that cleanup is done.
 */
package ixlalia.zhangzhuan.activity;

import java.io.File;

import ixlalia.zhangzhuan.util.MediaUtils;

final class CacheCleanThread extends Thread {

	final LaunchActivity activity;
	
	CacheCleanThread(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			File tmpFile = new File(MediaUtils.getCacheDir(activity));	
			// sizeOf's result is divided by 1048576, e.g. 314572800 gives 300.0, which exceeds 200
			// and deletes the directory.
			float fileSize = (float) MediaUtils.sizeOf(tmpFile)/(1024 * 1024);
			if (fileSize > 200)
				MediaUtils.deleteRecursive(tmpFile);
			// If loading has already finished, this thread closes the activity. Otherwise it sets
			// cacheTaskDone.
			if (activity.updateTaskDone) {
				activity.updateTaskDone = false;
				activity.finish();
			} else {
				activity.cacheTaskDone = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
