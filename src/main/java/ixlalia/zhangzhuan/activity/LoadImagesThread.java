/*
 * Reads the external MediaStore images on a background thread, newest modification first, and
 * groups them by parent folder. Three lists stay parallel: at index i are a folder path, an
 * ImageItem for that folder, and the list of its images. The folder item is named after the folder
 * and carries the first image's path and id. The entries and per-folder lists are handed to
 * AdapterSetupRunnable on the UI thread, which builds the grid adapter.
 */
package ixlalia.zhangzhuan.activity;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

final class LoadImagesThread extends Thread {
	
	LoadImagesThread(ImageSelectActivity activity) {
        super();
		this.activity = activity;
	}

	/** The activity. */
	final ImageSelectActivity activity;

	/* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
	public final void run() {
		this.activity.resolver = this.activity.getContentResolver();
		String[] projection = { "_display_name", "_data", "_id" };
		Cursor cursor = this.activity.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");
		
		List folderPaths = new ArrayList();
		List folderItems = new ArrayList();
		List folderContents = new ArrayList();
		try {
		if (cursor.moveToFirst()) {
			do {
				String path = cursor.getString(cursor.getColumnIndex("_data"));
				String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
				long l = cursor.getLong(cursor.getColumnIndex("_id"));
				String folder = ImageSelectActivity.getParentPath(path);
				// indexOf scans the folder list, so each row costs a linear search over the
				// folders found so far.
				int index = folderPaths.indexOf(folder);
				if (index == -1) {
					folderPaths.add(folder);
					ImageItem folderItem = new ImageItem(activity);
					folderItem.name = ImageSelectActivity.getFileName(folder);
					// With the date_modified DESC order, the first row seen for a folder is its
					// newest image, and that image becomes the folder's thumbnail.
					folderItem.path = path;
					folderItem.id = l;
					folderItems.add(folderItem);
					
					List images = new ArrayList();
					ImageItem image = new ImageItem(this.activity);
					image.name = displayName;
					image.path = path;
					image.id = l;
					images.add(image);
					folderContents.add(images);
				} else {
					ImageItem image = new ImageItem(this.activity);
					image.name = displayName;
					image.path = path;
					image.id = l;
					
					List folderImages = (List) folderContents.get(index);
					folderImages.add(image);
				}
			} while (cursor.moveToNext());
		}
		} finally {
			// The cursor is closed even when reading a row throws.
			cursor.close();
		}
		// The folder paths were only needed for lookup during grouping, so they are not handed on.
		folderPaths.clear();
		this.activity.runOnUiThread(new AdapterSetupRunnable(this, folderItems, folderContents));
	}

}
