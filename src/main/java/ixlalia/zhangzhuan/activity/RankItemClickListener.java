/*
 * Opens InfoDetailActivity for a tapped ranking row and passes the row's name as the "username"
 * extra.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.model.UserProfile2;

final class RankItemClickListener implements AdapterView.OnItemClickListener {
	final RankActivity rankActivity;
	RankItemClickListener(RankActivity rankActivity) {
		this.rankActivity = rankActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The click position is used directly as an index into the adapter's items, so list
		// positions and item indexes must match.
		UserProfile2 bean = rankActivity.rankAdapter.getRankItem(position);
		Intent intent = new Intent(rankActivity, InfoDetailActivity.class);
		intent.putExtra("username", bean.getName());
		rankActivity.startActivity(intent);
	}
}
