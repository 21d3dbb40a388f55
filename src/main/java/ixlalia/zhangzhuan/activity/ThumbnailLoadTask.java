package ixlalia.zhangzhuan.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import ixlalia.zhangzhuan.R;

/**
 * Decodes one thumbnail off the UI thread and posts it back. Until the task starts, the adapter
 * can swap its target view.
 */
final class ThumbnailLoadTask implements Runnable {
	
	/**
	 * Instantiates a new thumbnail load task.
	 *
	 * @param adapter the image grid adapter
	 * @param target the image view
	 * @param path the image path
	 * @param imageId the image id
	 */
	public ThumbnailLoadTask(ImageGridAdapter adapter, ImageView target, String path, long imageId) {
		this.owner = adapter;
		this.started = false;
		this.target = target;
		this.path = path;
		this.imageId = imageId;
	}
	
	/** The image id. */
	long imageId;
	
	/** The owner. */
	final ImageGridAdapter owner;
	
	/** The path. */
	String path;
	
	/** The started. */
	boolean started;
	
	/** The target. */
	ImageView target;

	/**
	 * Sets the target.
	 *
	 * @param view the new target
	 */
	public final void setTarget(ImageView view) {
		this.target = view;
	}

	/**
	 * Checks if is started.
	 *
	 * @return true, if is started
	 */
	public final boolean isStarted() {
		return this.started;
	}

	/* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
	public final void run() {
		// Set before decoding, so the adapter stops retargeting once the work has begun.
		this.started = true;
		// The decode size is a square whose side is read from a tag on the target view.
		int size = ((Integer) this.target.getTag(R.string.imageview_size_tag)).intValue();
		Bitmap bitmap = this.owner.activity.loadThumbnail(this.imageId, this.path, size, size);
		this.owner.activity.runOnUiThread(new ThumbnailSetRunnable(this, bitmap));
	}
}
