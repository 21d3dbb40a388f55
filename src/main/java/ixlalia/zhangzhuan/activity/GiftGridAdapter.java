/*
 * Feeds PresentActivity's gift grid. Each cell shows an item's image, loaded by its label URL
 * through the shared ImageLoader2, with the item's note as the title. Cells are square and sized
 * from a third of the screen width. Views are reused through GiftViewHolder tags, and the previous
 * image is recycled before a cell is filled again. release drops the list and helpers once the
 * grid is done.
 */
package ixlalia.zhangzhuan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ItemSummary;
import mivarel.cjx.component.download.ImageLoader2;

final class GiftGridAdapter extends BaseAdapter {
	final PresentActivity activity;
	/**
	 * Side of each square image in pixels, set once in the constructor.
	 */
	int itemSize;
	ImageLoader2 imageLoader;
	List items;
	LayoutInflater inflater;

	public GiftGridAdapter(PresentActivity context, List items) {
		this.itemSize = 0;
		this.activity = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		// A third of the screen width minus the padding on both sides. For a 1080-pixel screen and
		// a 10-pixel padding this is 360 - 20 = 340.
		this.itemSize = (((ModelApplication) this.activity.getApplication()).getScreenWidth(context) / 3) - (this.activity.getResources().getDimensionPixelOffset(R.dimen.gift_grid_padding) * 2);
		this.imageLoader = ImageLoader2.getInstance();
	}

	public final ItemSummary getItemAt(int position) {
		return (ItemSummary) this.items.get(position);
	}

	/**
	 * Clears the list object passed to the constructor itself and nulls the helpers. getCount then
	 * reports 0; getView cannot run afterwards, because inflater and imageLoader are null.
	 */
	public final void release() {
		this.items.clear();
		this.items = null;
		this.inflater = null;
		this.imageLoader = null;
	}

	public final void recycleView(View convertView) {
		// A view without a holder tag was never filled by getView, so there is nothing to recycle.
		if (convertView != null && convertView.getTag() != null) {
			GiftViewHolder holder = (GiftViewHolder) convertView.getTag();
			this.imageLoader.recycleImage(holder.image, null);
		}
	}

	@Override
	public final int getCount() {
		// Replaces a null list, as left by release, with an empty one, so the grid shows no cells
		// instead of throwing.
		if (this.items == null) {
			this.items = new ArrayList();
		}
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_pay_grid, null);
			holder = new GiftViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.pay_grid_image);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
			params.height = this.itemSize;
			params.width = this.itemSize;
			holder.image.setLayoutParams(params);
			// The target size is also stored on the view under ImageLoader2's width and height tag
			// keys.
			holder.image.setTag(ImageLoader2.widthTag, Integer.valueOf(this.itemSize));
			holder.image.setTag(ImageLoader2.heightTag, Integer.valueOf(this.itemSize));
			holder.title = (TextView) convertView.findViewById(R.id.pay_grid_title);
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
			// A reused cell still holds the previous item's image, which is recycled before the
			// new one is set.
			this.imageLoader.recycleImage(holder.image, null);
		}
		ItemSummary item = getItemAt(position);
		String code = item.getLabel();
		// Clearing the bitmap first keeps the old picture from showing on this cell while the new
		// one loads, or when the item has no label.
		holder.image.setImageBitmap(null);
		if (code != null && code.length() > 0) {
			holder.image.setTag(ImageLoader2.urlTag, code);
			this.imageLoader.load(this.activity, holder.image, code);
		} else {
			// A null URL tag removes the URL that an earlier item left on a reused view.
			holder.image.setTag(ImageLoader2.urlTag, null);
		}
		holder.title.setText(item.getNote());
		return convertView;
	}
}
