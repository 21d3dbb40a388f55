/*
 * Grid adapter that shows KeyValuePair entries as square image tiles and loads each tile's image
 * from the pair's value through ImageLoader2, with a placeholder bitmap shown until then. Tile
 * size is computed once in the constructor as one third of the screen width minus a margin. A
 * selection mode keeps a separate list of chosen pairs: toggleSelection paints tiles,
 * deleteSelected removes the chosen pairs from the data, and getView repaints the highlight
 * whenever a tile is rebound. The context must be an Activity whose application is a
 * ModelApplication, or the constructor's casts fail.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.KeyValuePair;
import mivarel.cjx.component.download.ImageLoader2;

public final class GridImageAdapter extends BaseAdapter {

	public GridImageAdapter(Context mContext, List items) {

		this.context = mContext;
		this.items = items;
		this.selectionMode = false;
		this.selectedItems = new ArrayList();
		// 方块左右内边距
		int paddingSum = mContext.getResources().getDimensionPixelOffset(
				R.dimen.margin_half);
		int screenWidth = ((ModelApplication) ((Activity) mContext)
				.getApplication()).getScreenWidth((Activity) mContext);
		int dialogWidth = screenWidth - paddingSum;
		// For example, a 1080-pixel screen with a 24-pixel margin gives 1056 / 3 = 352-pixel
		// tiles; integer division drops any remainder.
		itemSize = dialogWidth / 3;
		imageLoader = ImageLoader2.getInstance();
		placeholder = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.prompt_loading);
	}

	public final KeyValuePair getItemAt(int position) {
		return (KeyValuePair) items.get(position);
	}

	/**
	 * Appending ignores null or empty data. Replacing clears the old list and then adopts data as
	 * the backing list, so passing the adapter's own list would leave it empty.
	 */
	public final void setItems(List data, boolean isAppend) {
		if (isAppend) {
			if (data == null || data.size() == 0) {
				return;
			}
			this.items.addAll(data);
		} else {
			this.items.clear();
			this.items = data;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Flips the pair's membership and paints the given view to match: transparent when it is
	 * removed, dark gray when it is added. It does not check selectionMode.
	 */
	public final void toggleSelection(KeyValuePair person, View view) {
		if (selectedItems.contains(person)) {
			selectedItems.remove(person);
			view.setBackgroundColor(this.context.getResources().getColor(
					android.R.color.transparent));
		} else {
			selectedItems.remove(person);
			view.setBackgroundColor(this.context.getResources().getColor(
					R.color.dark_gray));
			selectedItems.add(person);
		}
	}

	/**
	 * Leaving selection mode drops every selected pair, but tiles already painted keep their color
	 * until getView rebinds them.
	 */
	public final void setSelectionMode(boolean isSelectionMode) {
		this.selectionMode = isSelectionMode;
		if (!isSelectionMode) {
			selectedItems.clear();
		}
	}

	public final boolean isSelectionMode() {
		return selectionMode;
	}

	/**
	 * Returns the adapter's own selection list, so changes made by the caller change the
	 * selection.
	 */
	public final List getSelectedItems() {
		return selectedItems;
	}

	public final void deleteSelected() {
		if (selectedItems.isEmpty()) {
			return;
		}
		// Each selected pair removes the first entry in items that equals it.
		for (Iterator i = selectedItems.iterator(); i.hasNext();) {
			KeyValuePair pair = (KeyValuePair) i.next();
			items.remove(pair);
		}

		selectedItems.clear();
		notifyDataSetChanged();
	}
	
	public final void clearItems(){
		items.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Collects each pair's value in item order, the same strings getView uses as image URLs.
	 */
	public final String[] getNames() {
		String[] ret = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			ret[i] = ((KeyValuePair) items.get(i)).getValue();
		}
		return ret;
	}

	/**
	 * 数据集
	 */
	private List items;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 方格大小
	 */
	int itemSize;
	/**
	 * 图片加载器
	 */
	ImageLoader2 imageLoader;
	/**
	 * 默认图片
	 */
	Bitmap placeholder;
	/**
	 * 选择列表
	 */
	private List selectedItems;
	/**
	 * 选择模式
	 */
	private boolean selectionMode;

	/**
	 * {@inheritDoc}
	 */
	public final int getCount() {
		// A null list, for example after setItems(null, false), is replaced with an empty one, so
		// the grid shows nothing.
		if (items == null) {
			items = new ArrayList();
		}
		return items.size();
	}

	public final Object getItem(int position) {
		return getItemAt(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int location, View convertView, ViewGroup parent) {
		ImageView imageView;
		KeyValuePair item = (KeyValuePair) items.get(location);
		// A new tile is a centered LinearLayout of itemSize square that holds an ImageView 6
		// pixels smaller on each axis. With 352-pixel tiles the image is 346 by 346, and that size
		// is also stored in ImageLoader2's width and height tags.
		if (convertView == null) {
			convertView = new LinearLayout(context);
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize,
					itemSize);
			((LinearLayout) convertView).setGravity(Gravity.CENTER);
			convertView.setLayoutParams(params);
			((LinearLayout) convertView).addView(imageView);
			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
					itemSize - 6, itemSize - 6);
			imageView.setLayoutParams(viewParams);
			imageView.setTag(ImageLoader2.widthTag,
					Integer.valueOf(itemSize - 6));
			imageView.setTag(ImageLoader2.heightTag,
					Integer.valueOf(itemSize - 6));
			imageView.setBackgroundResource(R.drawable.prompt_loading);
		} else {
			// A reused tile passes its image view to recycleImage with the placeholder before the
			// new item is bound.
			imageView = (ImageView) ((LinearLayout) convertView).getChildAt(0);
			imageLoader.recycleImage(imageView, placeholder);
		}
		int tmpColorId;
		// The highlight is painted only while selection mode is on, so selections left over from
		// earlier are not shown.
		if (selectionMode && selectedItems.contains(item)) {
			tmpColorId = R.color.dark_gray;
		} else {
			tmpColorId = android.R.color.transparent;
		}
		convertView.setBackgroundColor(context.getResources().getColor(
				tmpColorId));
		imageView.setImageBitmap(placeholder);
		// A null or empty value clears the URL tag, so a reused tile does not keep its previous
		// URL, and no load is started.
		if (item.getValue() == null || item.getValue().equals("")) {
			imageView.setTag(ImageLoader2.urlTag,
					null);
			convertView.setClickable(false);
		} else {
			imageView.setTag(ImageLoader2.urlTag,
					item.getValue());
			imageLoader.load(context, imageView, item.getValue());
		}

		return convertView;
	}
}
