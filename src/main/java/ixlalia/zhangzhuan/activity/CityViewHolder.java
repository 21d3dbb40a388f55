/*
 * Caches a city row's letter and name views so that a reused row skips findViewById.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.TextView;

/**
 * 城市视图持有者
 * 
 * @name CityViewHolder
 */
final class CityViewHolder {
	final CityListAdapter adapter;
	TextView letterView;
	TextView nameView;

	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
