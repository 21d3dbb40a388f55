/*
 * Holds the views of one chat row plus the ChatAdapter it belongs to; the package-private fields
 * let adapter classes in this package fill and read them directly.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ChatViewCache {
	ViewGroup container;
	View rowView;
	ImageView iconCenter;
	TextView timeText;
	View headerView;
	View contentView;
	View footerView;
	ImageView iconRight;
	View progressRow;
	View actionView;
	ImageView iconLeft;
	TextView titleText;
	TextView subtitleText;
	TextView countText;
	ImageView iconBadge;
	final ChatAdapter owner;

	ChatViewCache(ChatAdapter owner) {
		this.owner = owner;
	}
}
