/*
 * Caches one signing row's child views so a recycled row can skip its findViewById lookups, and
 * SigningListAdapter stores it as the row view's tag.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView agreeButton;
	
	TextView titleView;
	
	TextView timeView;
	
	TextView statusView;
	
	ImageView avatarView;

	ViewHolder(final SigningListAdapter signingListAdapter) {
		adapter = signingListAdapter;
	}
	
	final SigningListAdapter adapter;
}
