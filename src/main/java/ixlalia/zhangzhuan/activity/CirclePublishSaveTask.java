/*
 * Runnable that shows a photo thumbnail on CirclePublishActivity from the given path and bitmap,
 * but only while that activity is not finishing.
 */
package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;

/**
 * 在Activity未结束时保存照片
 * 
 * @name CirclePublishSaveTask
 */
final class CirclePublishSaveTask implements Runnable {
	final CirclePublishActivity activity;
	private final String path;
	private final Bitmap bitmap;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            发布圈子动态的Activity的对象
	 * @param path
	 *            照片的路径
	 * @param bitmap
	 *            照片的BitMap对象
	 */
	CirclePublishSaveTask(CirclePublishActivity activity, String path, Bitmap bitmap) {
		this.activity = activity;
		this.path = path;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		// A finishing activity is skipped, so a task that runs late does not touch a screen that
		// is being closed.
		if (!activity.isFinishing()) {
			CirclePublishActivity.showThumbnail(activity, path, bitmap);
		}
	}
}
