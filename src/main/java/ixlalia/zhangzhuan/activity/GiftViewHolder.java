/*
 * Caches the image and title views of one gift cell, and is stored as the cell view's tag.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {
	final GiftGridAdapter adapter;
	ImageView image;
	TextView title;

	GiftViewHolder(GiftGridAdapter adapter) {
		this.adapter = adapter;
	}
}
