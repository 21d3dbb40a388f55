/*
 * Caches the text and icon views of one OptionAdapter row, so getView can skip repeated
 * findViewById lookups.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class OptionViewHolder {
	/** option adapter */
	final OptionAdapter adapter;
	/** option text */
	TextView textView;
	/** icon */
	ImageView iconView;

	OptionViewHolder(OptionAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
