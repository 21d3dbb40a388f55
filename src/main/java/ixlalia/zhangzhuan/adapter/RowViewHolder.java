/*
 * Caches a GroupedListAdapter row's TextViews; group rows fill only titleView, while child rows
 * fill all three.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.TextView;

/** 
 * 行布局保持者
 */
final class RowViewHolder{

	/**
	 * 构造函数
	 */
	RowViewHolder(GroupedListAdapter listAdapter) {

		adapter = listAdapter;
	}

	
	final GroupedListAdapter adapter;
	
	TextView titleView, journalView, timeView;
}
