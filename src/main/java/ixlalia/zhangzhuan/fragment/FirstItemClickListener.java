/*
 * Opens InfoDetailActivity for a tapped item in the first list, passing that item's code as the
 * username extra.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.Intent;

import ixlalia.zhangzhuan.activity.InfoDetailActivity;
import ixlalia.zhangzhuan.model.PageConfig;
import ixlalia.zhangzhuan.view.pinterest.OnWaterfallItemClickListener;

final class FirstItemClickListener implements OnWaterfallItemClickListener {
	final HomeFragment homeFragment;
	
	FirstItemClickListener(final HomeFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void onItemClick(final int position) {
		// Positions include the ad header rows, so with one header a tap at position 1 maps to
		// adapter item 0.
		PageConfig item = homeFragment.firstAdapter.getItemAt(position - homeFragment.firstList.getHeaderViewsCount());
		Intent i = new Intent(homeFragment.activity, InfoDetailActivity.class);
		i.putExtra("username", item.getCode());
		homeFragment.startActivity(i);
	}
}
