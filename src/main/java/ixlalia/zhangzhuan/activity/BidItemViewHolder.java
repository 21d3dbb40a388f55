/*
 * Caches the child views of one participation record row, so BidRecordAdapter can rebind a reused
 * row without looking them up again.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class BidItemViewHolder {
	/**
	 * 参与记录列表的相应项视图
	 */
	TextView nameView, statusView, titleView;
	ImageView avatar;
	final BidRecordAdapter adapter;

	BidItemViewHolder(BidRecordAdapter bidRecordAdapter) {
		adapter = bidRecordAdapter;
	}
}
