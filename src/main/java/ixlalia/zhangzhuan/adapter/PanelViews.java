/*
 * Field holder for one ListingAdapter panel's image and text views, keeping a reference to that
 * adapter; it sets no values itself.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PanelViews {

	PanelViews(final ListingAdapter owner) {
		this.owner = owner;
	}

	ImageView badgeImage;
	TextView countText;
	ImageView coverImage;
	ImageView previewImage;
	TextView hintText;
	TextView titleText;
	TextView subtitleText;
	TextView priceText;

	final ListingAdapter owner;

}
