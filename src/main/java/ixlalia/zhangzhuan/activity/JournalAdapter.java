/*
 * Binds journal maps to rows that show the "journal" title, the "lasttime" time and a "photo"
 * image fetched through ImageLoader2. Rows are reused through JournalViewHolder. The photo size
 * tags come from a width measured on the first inflation, and a reused row's photo view goes
 * through recycleImage before rebinding. release drops the list and the loader, after which
 * getCount reports 0.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.R;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

/**
 * 圈子列表适配器
 * 
 * @name JournalAdapter
 */
final class JournalAdapter extends BaseAdapter {
	final DynamicActivity activity;
	private Context context;
	private List items;
	private LayoutInflater inflater = null;
	ImageLoader2 imageLoader;
	/**
	 * Stays 0 until the first row is inflated and measured; after that every row shares it.
	 */
	int imageWidth = 0;

	public JournalAdapter(DynamicActivity activity, Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader2.getInstance();
	}

	@Override
	public final int getCount() {
		if (items == null) {
			items = new ArrayList();
		}
		return items.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object getItem(int position) {
		return (HashMap) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		JournalViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.journal_item, null);

			holder = new JournalViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.journal_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.journal_time);
			holder.photoView = (ImageView) convertView.findViewById(R.id.journal_photo);
			if (imageWidth == 0) {
				// Measured before layout so that getMeasuredWidth has a value to read.
				ImageUtils.measureView(holder.photoView);
				imageWidth = holder.photoView.getMeasuredWidth();
			}
			// The width and height tags get the same value, so each requested photo box is square.
			holder.photoView.setTag(ImageLoader2.widthTag, imageWidth);
			holder.photoView.setTag(ImageLoader2.heightTag, imageWidth);
			convertView.setTag(holder);
		} else {
			holder = (JournalViewHolder) convertView.getTag();
			imageLoader.recycleImage(holder.photoView, null);
		}

		HashMap map = (HashMap) items.get(position);
		holder.titleView.setText((CharSequence) map.get("journal"));
		holder.timeView.setText((CharSequence) map.get("lasttime"));

		String photo = (String) map.get("photo");
		// Cleared first so a reused row never shows the previous item's photo; with a null or
		// empty URL it stays blank.
		holder.photoView.setImageBitmap(null);
		if (photo != null && photo.length() > 0) {
			holder.photoView.setTag(ImageLoader2.urlTag, photo);
			imageLoader.load(context, holder.photoView, photo);
		}
		return convertView;
	}

	public final void cancelImageLoad(View view) {
		// Expects a row view from getView, whose tag is a JournalViewHolder; a view without a tag
		// is ignored.
		if (view != null && view.getTag() != null) {
			JournalViewHolder holder = (JournalViewHolder) view.getTag();
			imageLoader.recycleImage(holder.photoView, null);
		}
	}

	public final void release() {
		items.clear();
		items = null;
		inflater = null;
		imageLoader = null;
	}
}
