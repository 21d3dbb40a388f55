package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps a row's child views in the row's tag, so reused rows skip findViewById.
 */
final class ImageViewHolder {
	
	/**
	 * Instantiates a new image view holder.
	 *
	 * @param adapter the image grid adapter
	 */
	ImageViewHolder(ImageGridAdapter adapter) {
        super();
		this.owner = adapter;
	}

	/** The check box. */
	ImageView checkBox;
	
	/** The folder thumb. */
	ImageView folderThumb;
	
	/** The image thumb. */
	ImageView imageThumb;
	
	/** The owner. */
	final ImageGridAdapter owner;
	
	/** The title. */
	TextView title;

}
