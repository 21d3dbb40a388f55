/*
 * Holds a journal row's title, time and photo views; JournalAdapter stores it as the row's tag.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 动态视图的保持者
 * 
 * @name JournalViewHolder
 */
final class JournalViewHolder {
	final JournalAdapter adapter;
	TextView titleView;
	TextView timeView;
	ImageView photoView;

	JournalViewHolder(JournalAdapter adapter) {
		this.adapter = adapter;
	}
}
