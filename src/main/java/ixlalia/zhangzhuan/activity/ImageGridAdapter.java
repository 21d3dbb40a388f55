/*
 * Backs the image picker grid with two levels. In folder mode (selectMode false) `current` is
 * `images`, one ImageItem per folder. A folder click switches `current` to that folder's image
 * list from `folders`, which runs parallel to `images`. Clicks arrive through onItemClicked; a
 * null view returns to folder mode. Thumbnails load on a cached thread pool through
 * ThumbnailLoadTask, one per path in loadTasks. Each ImageView is tagged with its path, so
 * ThumbnailSetRunnable only applies a bitmap to a view that still shows that path.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ixlalia.zhangzhuan.R;
import mivarel.cjx.component.download.ImageUtils;

final class ImageGridAdapter extends BaseAdapter {

	/**
	 * Instantiates a new image grid adapter.
	 *
	 * @param imageActivity the image activity
	 * @param imageList the image list
	 * @param folderList the folder list
	 */
	public ImageGridAdapter(ImageSelectActivity imageActivity, List imageList, List folderList) {
        super();
		this.selectMode = false;
		this.initialized = false;
		this.maxSelect = 0;
		this.activity = imageActivity;
		this.images = imageList;
		this.folders = folderList;
		// Starting with the folder entries makes the first screen one cell per folder.
		this.current = this.images;
		this.selected = new ArrayList();
		this.selectedFolders = new ArrayList();
		this.inflater = LayoutInflater.from(imageActivity);
		this.executor = Executors.newCachedThreadPool();
		this.loadTasks = new HashMap();
		// The cap on selected images comes from the "content" intent extra, default 10, and
		// replaces the 0 set above.
		this.maxSelect = imageActivity.getIntent().getIntExtra("content", 10);
	}

	/** The select mode. */
	boolean selectMode = false;

	/** The initialized. */
	boolean initialized = false;

	/** The inflater. */
	LayoutInflater inflater;

	/** The images. */
	List images;

	/** The current. */
	List current;

	/** The folders. */
	List folders;

	/** The activity. */
	final ImageSelectActivity activity;

	/** The selected. */
	ArrayList selected;
	
	/** The selected folders. */
	List selectedFolders;

	/** The max select. */
	int maxSelect = 0;

	/** The executor. */
	ExecutorService executor;

	/** The load tasks. */
	private HashMap loadTasks;

	/**
	 * Gets the image item.
	 *
	 * @param position
	 *            the position
	 * @return the image item
	 */
	private ImageItem getImageItem(int position) {
		// Positions index `current`, so the same position is a folder in folder mode and an image
		// in image mode.
		return (ImageItem) current.get(position);
	}

	/**
	 * Recycle view bitmap.
	 *
	 * @param view the view
	 */
	public static void recycleViewBitmap(View view) {
		if (view.getTag() != null) {
			ImageViewHolder holder = (ImageViewHolder) view
					.getTag();
			// The tag is the path set by loadThumbnail; clearing it first makes any pending
			// ThumbnailSetRunnable for this view fail its path check.
			if (holder.folderThumb.getTag() != null) {
				holder.folderThumb.setTag(null);
				Drawable drawable = holder.folderThumb
						.getDrawable();
				if ((drawable != null)
						&& ((drawable instanceof BitmapDrawable))) {
					Bitmap bitmap = ((BitmapDrawable) drawable)
							.getBitmap();
					if (bitmap != null) {
						// The view lets go of the bitmap before it is recycled, so it never draws
						// a recycled bitmap.
						holder.folderThumb.setImageBitmap(null);
						bitmap.recycle();
					}
				}
			}
		}
	}

	/**
	 * Load thumbnail.
	 *
	 * @param imageView the image view
	 * @param path the path
	 * @param imageId the image id
	 */
	private void loadThumbnail(ImageView imageView, String path,
			long imageId) {
		// ThumbnailSetRunnable compares this tag with its task's path, so a result for a path the
		// view no longer shows is dropped.
		imageView.setTag(path);
		// A queued but not yet started task for this path is pointed at the new view instead of
		// queueing a second load. Once a task has started, a new task is queued and replaces the
		// map entry.
		if ((this.loadTasks.containsKey(path))
				&& (!((ThumbnailLoadTask) this.loadTasks.get(path))
						.isStarted()))
			((ThumbnailLoadTask) this.loadTasks.get(path))
					.setTarget(imageView);
		else {
			ThumbnailLoadTask task = new ThumbnailLoadTask(
					this, imageView, path, imageId);
			this.executor.execute(task);
			this.loadTasks.put(path, task);
		}
	}

	/**
	 * Gets the selected.
	 *
	 * @return the selected
	 */
	public final ArrayList getSelected() {
		return this.selected;
	}

	/**
	 * On item clicked.
	 *
	 * @param view the view
	 */
	public final void onItemClicked(View view) {
		// A null view is the back action: it leaves image mode and has no effect while already in
		// folder mode.
		if (view == null) {
			if (this.selectMode) {
				this.selectMode = false;
				this.activity.backButton.setVisibility(View.GONE);
				this.current = this.images;
				// Rebuilt from the selected paths so each distinct parent folder appears once; two
				// selected images in one folder give one entry, and that folder's cell is checked.
				selectedFolders.clear();
				for (String path : (ArrayList<String>) selected) {
					String folder = ImageSelectActivity.getParentPath(path);
					if(!selectedFolders.contains(folder))
						selectedFolders.add(folder);
				}
				if (this.activity.pickMode)
					this.activity.titleView.setText("图库");
				else
					this.activity.titleView.setText("图库 (已选中"
							+ this.selected.size() + "张图片)");
				notifyDataSetChanged();
			}
		} else {
			View checkBox = view
					.findViewById(R.id.image_select_item_checkbox);
			// The position comes from the checkbox tag that getView set, not from the click
			// callback.
			int position = ((Integer) checkBox.getTag()).intValue();
			ImageItem imageItem = getImageItem(position);
			if (this.selectMode)
			{
				// In pick mode one tap returns the image path as the "photo" extra with RESULT_OK
				// and closes the activity.
				if (this.activity.pickMode)
				{
					Intent intent = new Intent();
					intent.putExtra("photo", imageItem.path);
					this.activity.setResult(Activity.RESULT_OK, intent);
					this.activity.finish();
				}
				else  // means that the user is selecting other image
				{
					// Toggles the image. Adding only happens below maxSelect: with 10 of 10
					// selected, tapping an unselected image changes nothing but the title.
					if (this.selected.contains(imageItem.path)) {
						this.selected.remove(imageItem.path);
						checkBox.setSelected(false);
					}
					else if (this.selected.size() < this.maxSelect) {
						this.selected.add(imageItem.path);
						checkBox.setSelected(true);
					}
					this.activity.titleView.setText(ImageSelectActivity.getFileName(ImageSelectActivity.getParentPath(imageItem.path)) 
							+ " (已选中" + selected.size() + "张图片)");
				}
			} else {
				this.selectMode = true;
				this.activity.backButton.setVisibility(View.VISIBLE);
				// Because `folders` is parallel to `images`, the folder cell's position picks that
				// folder's image list.
				this.current = ((List) this.folders.get(position));
				if (this.activity.pickMode)
					this.activity.titleView.setText(imageItem.name);
				else {
					this.activity.titleView.setText(imageItem.name
							+ " (已选中" + this.selected.size() + "张图片)");
				}
				notifyDataSetChanged();
			}
		}
	}

	/* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
	@Override
	public final int getCount() {
		// A null list is replaced by an empty one, so the count is 0 instead of failing.
		if (this.current == null) {
			this.current = new ArrayList();
		}
		return this.current.size();
	}

	/* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
	@Override
	public final Object getItem(int position) {
		return getImageItem(position);
	}

	/* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			view = this.inflater.inflate(R.layout.image_select_item, null);
			holder.title = ((TextView) view.findViewById(R.id.image_select_item_title));
			holder.checkBox = ((ImageView) view.findViewById(R.id.image_select_item_checkbox));
			holder.folderThumb = ((ImageView) view.findViewById(R.id.image_select_item_folderthumb));
			holder.imageThumb = ((ImageView) view.findViewById(R.id.image_select_item_thumb));
			
			if (!this.initialized) {
				// Both thumbnails are measured here so that their measured widths can be stored
				// below.
				ImageUtils.measureView(holder.folderThumb);
				ImageUtils.measureView(holder.imageThumb);
			}
			// ThumbnailLoadTask reads this width as both the requested width and height of the
			// thumbnail.
			holder.folderThumb.setTag(R.string.imageview_size_tag, Integer.valueOf(holder.folderThumb.getMeasuredWidth()));
			holder.imageThumb.setTag(R.string.imageview_size_tag, Integer.valueOf(holder.imageThumb.getMeasuredWidth()));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ImageViewHolder) view.getTag();
			// A reused row drops the path tags of its previous item, so loads still running for
			// that item are not applied here.
			holder.imageThumb.setTag(null);
			holder.folderThumb.setTag(null);
			if (holder.folderThumb.getTag() != null) {
				holder.folderThumb.setTag(null);
				Drawable drawable = holder.folderThumb.getDrawable();
				if ((drawable != null)
						&& ((drawable instanceof BitmapDrawable))) {
					Bitmap bitmap1 = ((BitmapDrawable) drawable).getBitmap();
					if (bitmap1 != null) {
						holder.folderThumb.setImageBitmap(null);
						bitmap1.recycle();
					}
				}
			}
		}
		ImageItem imageItem = getImageItem(position);
		holder.title.setText(imageItem.name);
		holder.checkBox.setTag(Integer.valueOf(position));
		if (this.selectMode) {
			// The old image is cleared before the async load starts, so a reused row does not show
			// the previous picture meanwhile.
			holder.imageThumb.setImageResource(0);
			loadThumbnail(holder.imageThumb, imageItem.path, imageItem.id);
			holder.folderThumb.setVisibility(View.GONE);
			if (selected.contains(imageItem.path))
				holder.checkBox.setSelected(true);
			else
				holder.checkBox.setSelected(false);
		} else {
			// Folder cells show the default picture in imageThumb. The folder thumbnail is loaded
			// from the folder entry's path only when that folder has images.
			holder.imageThumb.setImageResource(R.drawable.defaultpic);
			holder.folderThumb.setVisibility(View.VISIBLE);
			if (((List) folders.get(position)).size() > 0)
				loadThumbnail(holder.folderThumb, imageItem.path, imageItem.id);
			if (selectedFolders.contains(ImageSelectActivity.getParentPath(imageItem.path)))
				holder.checkBox.setSelected(true);
			else
				holder.checkBox.setSelected(false);
		}
		return view;
	}

}
