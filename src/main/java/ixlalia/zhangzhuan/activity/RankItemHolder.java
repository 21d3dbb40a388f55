/*
 * Keeps a ranking row's child views so the adapter can rebind a recycled row without looking the
 * views up again.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项目持有器
 * 
 *  
 */
final class RankItemHolder {
	
	TextView nameView, subtitleView, scoreView, rankView;
	ImageView avatarView, badgeView;
	final RankListAdapter adapter;
	
	RankItemHolder(RankListAdapter adapter) {
		this.adapter = adapter;
	}
}
