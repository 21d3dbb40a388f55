/*
 * Caches one CountdownListAdapter row's image and text views. getView stores it as the row's tag
 * and reads it back when the row is recycled.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** 项视图保持者 */
final class ItemViewHolder {

	ItemViewHolder(CountdownListAdapter listAdapter) {

		adapter = listAdapter;
	}
	
	
	final CountdownListAdapter adapter;
	
	ImageView leftImage, rightImage;
	
	TextView titleView, subtitleView, dateView, extraView;

	View divider;

	TextView countdownView;
}
