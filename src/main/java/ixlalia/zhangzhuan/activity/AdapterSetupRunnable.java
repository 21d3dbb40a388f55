package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Runs on the UI thread: installs the grid adapter built from the loaded folders and replaces the
 * loading container with the grid.
 */
final class AdapterSetupRunnable implements Runnable {
	
	/**
	 * Instantiates a new adapter setup runnable.
	 *
	 * @param loader the load images thread
	 * @param images the folder entries
	 * @param folders the images of each folder
	 */
	AdapterSetupRunnable(LoadImagesThread loader, List images, List folders) {
		this.loader = loader;
		this.images = images;
		this.folders = folders;
	}

	/** The loader. */
	final LoadImagesThread loader;
	
	/** The images. */
	private final List images;
	
	/** The folders. */
	private final List folders;

	/* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
	public final void run() {
		this.loader.activity.thumbnailAdapter = new ImageGridAdapter(this.loader.activity, this.images, this.folders);
		this.loader.activity.gridView.setAdapter(this.loader.activity.thumbnailAdapter);
		this.loader.activity.gridView.setOnItemClickListener(new ItemClickListener(this));
		
		this.loader.activity.container.setVisibility(View.GONE);
		((LinearLayout) this.loader.activity.container.getParent()).removeView(this.loader.activity.container);
		ImageSelectActivity.finishLoading(this.loader.activity);
		this.loader.activity.gridView.setVisibility(View.VISIBLE);
	}
}
