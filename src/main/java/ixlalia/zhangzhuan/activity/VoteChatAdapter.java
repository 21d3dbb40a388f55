/*
 * Backs VoteDetailActivity's chat list with ConfigEntry items. Each row shows an avatar plus
 * title, detail and time text, taken from the entry's name (as image URL), type, value and url.
 * Avatars start as the app's default bitmap and load through ImageLoader2 at a square size
 * measured once. A tap on an avatar goes to VoteChatAvatarClickListener, which reads the entry
 * stored on that view. release must come last, because getView relies on the inflater and loader
 * it clears.
 */
package ixlalia.zhangzhuan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ConfigEntry;
import mivarel.cjx.component.download.ImageLoader2;
import mivarel.cjx.component.download.ImageUtils;

final class VoteChatAdapter extends BaseAdapter {
	/** vote activity */
	final VoteDetailActivity activity;
	/** item list */
	List<ConfigEntry> items;
	/** view inflator */
	LayoutInflater inflater;
	/** image util */
	ImageLoader2 imageLoader;
	/**
	 * Avatar edge length in pixels. A value of 0 means not yet measured, and getView measures it
	 * once on the first inflated row.
	 */
	int imageWidth = 0;
	/**
	 * One shared listener serves every row; it finds its entry from the tag on the avatar view.
	 */
	View.OnClickListener itemClickListener = new VoteChatAvatarClickListener(this);	

	public VoteChatAdapter(VoteDetailActivity activity, List<ConfigEntry> items) {
		super();
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = ImageLoader2.getInstance();
	}

	private ConfigEntry getItemAt(int position) {
		return items.get(position);
	}

	public final void release() {
		inflater = null;
		imageLoader = null;
		items.clear();
		items = null;
	}

	/**
	 * Resets a row's avatar to the default bitmap through ImageLoader2.recycleImage. Rows without
	 * a holder tag are skipped.
	 */
	public final void reloadAvatar(View convertView) {
		if (convertView == null || convertView.getTag() == null) {
			return;
		}
		ChatViewHolder holder = (ChatViewHolder) convertView.getTag();
		ImageLoader2.recycleImage(holder.avatarView, activity.app.getDefaultAvatar());
	}

	// update item
	public final void updateItems(List<ConfigEntry> entries, boolean isNext) {
		// isNext appends a further page to the current list. Otherwise the given list replaces it,
		// and the adapter keeps that same list object, so later appends also change the caller's
		// list.
		if (isNext) {
			this.items.addAll(entries);
		} else {
			this.items.clear();
			this.items = entries;
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list, whether never set or cleared by release, is replaced by an empty one, so
		// the count is 0.
		if (items == null) {
			items = new ArrayList<ConfigEntry>();
		}
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (ConfigEntry) getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(2130903133, null);
			holder = new ChatViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.image);
			// The view is measured once before it is attached. Its width is used for both the
			// width and height tags, so avatars load square.
			if (imageWidth == 0) {
				ImageUtils.measureView(holder.avatarView);
				imageWidth = holder.avatarView.getMeasuredWidth();
			}
			holder.avatarView.setTag(ImageLoader2.widthTag, imageWidth);
			holder.avatarView.setTag(ImageLoader2.heightTag, imageWidth);
			holder.avatarView.setTag(ImageLoader2.transformTag, 10002);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.detailView = (TextView) convertView.findViewById(R.id.detail);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
			// A recycled row hands its previous avatar back to the default before the new entry is
			// bound.
			ImageLoader2.recycleImage(holder.avatarView, activity.app.getDefaultAvatar());
		}
		ConfigEntry temp = getItemAt(position);
		// keep the item on the avatar for the click listener
		holder.avatarView.setTag(2131296407, temp);
		holder.avatarView.setImageBitmap(activity.app.getDefaultAvatar());
		// A missing or empty name clears the URL tag and starts no load, so the default bitmap set
		// above stays.
		if (temp.getName() != null && temp.getName().length() > 0) {
			holder.avatarView.setTag(ImageLoader2.urlTag, temp.getName());// set url of image
			imageLoader.load(activity, holder.avatarView, temp.getName());
		} else {
			holder.avatarView.setTag(ImageLoader2.urlTag, null);// set url of image
		}
		holder.titleView.setText(temp.getType());
		holder.detailView.setText(temp.getValue());
		holder.timeView.setText(temp.getUrl());
		return convertView;
	}
}
