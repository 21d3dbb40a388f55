package ixlalia.zhangzhuan.activity;

/**
 * One grid entry, either a folder cover or a single image, identified by media id and path.
 */
final class ImageItem {
	
	/**
	 * Instantiates a new image item.
	 *
	 * @param activity the activity
	 */
	ImageItem(ImageSelectActivity activity) {
		this.activity = activity;
	}

	/** The activity. */
	final ImageSelectActivity activity;
	
	/** The path. */
	String path;
	
	/** The id. */
	long id;
	
	/** The name. */
	String name;
}
