/*
 * Deletes the media cache directory recursively off the UI thread, then posts CacheClearedRunnable
 * to report completion.
 */
package ixlalia.zhangzhuan.activity;

import java.io.File;

import ixlalia.zhangzhuan.util.MediaUtils;

final class CacheClearThread implements Runnable {
	CacheClearThread(final SettingsActivity parent) {
		activity = parent;
	}
	
	@Override
	public final void run() {
		// The static SettingsActivity.loaded flag marks a clear in progress, and a run that finds
		// it set does nothing and posts no result.
		if (!SettingsActivity.loaded) {
			SettingsActivity.loaded = true;
			MediaUtils.deleteRecursive(new File(MediaUtils.getCacheDir(activity)));
			SettingsActivity.loaded = false;
			activity.runOnUiThread(new CacheClearedRunnable(CacheClearThread.this));
		}
	}
	
	final SettingsActivity activity;
}
