/*
 * Opens InfoDetailActivity for the tapped search result. The PageConfig code at that position in
 * the search activity's adapter is sent as the username extra, and the search activity stays open.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;

import ixlalia.zhangzhuan.model.PageConfig;
import ixlalia.zhangzhuan.view.pinterest.OnWaterfallItemClickListener;

final class VoteSearchItemClickListener implements OnWaterfallItemClickListener {
	final ModelVoteSearchActivity activity;

	VoteSearchItemClickListener(ModelVoteSearchActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(int position) {
		PageConfig pageConfig = this.activity.adapter.getItemAt(position);
		Intent intent = new Intent(this.activity, InfoDetailActivity.class);
		intent.putExtra("username", pageConfig.getCode());
		this.activity.startActivity(intent);
	}
}
