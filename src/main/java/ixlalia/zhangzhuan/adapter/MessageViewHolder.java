/*
 * Holds the views of one message row so MessageListAdapter can rebind it without repeating the
 * lookups.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {

	TextView countView;
	TextView detailView;
	ImageView imageView;
	TextView nameView;
	TextView titleView;

}
