package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;

final class ThumbnailSetRunnable implements Runnable {
	
	/**
	 * Instantiates a new thumbnail set runnable.
	 *
	 * @param task the thumbnail load task
	 * @param bitmap the loaded bitmap
	 */
	ThumbnailSetRunnable(ThumbnailLoadTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	/** The task. */
	final ThumbnailLoadTask task;
	
	/** The bitmap. */
	private final Bitmap bitmap;

	/* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
	public final void run() {
		// Sets the bitmap only if the view still shows the same path; a reused row with a new path
		// or a cleared tag drops the result.
		if ((this.task.target.getTag() != null) && (((String) this.task.target.getTag()).equals(this.task.path)))
			this.task.target.setImageBitmap(this.bitmap);
	}

}
