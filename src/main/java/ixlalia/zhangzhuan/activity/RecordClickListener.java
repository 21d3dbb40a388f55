/*
 * Opens a user's profile when a record's avatar is tapped, using the username that
 * BidRecordAdapter.getView stores in the avatar's plain tag.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

final class RecordClickListener implements View.OnClickListener {
	final BidRecordAdapter adapter;

	RecordClickListener(BidRecordAdapter baseAdapter) {
		this.adapter = baseAdapter;
	}

	@Override
	public final void onClick(View v) {
		// A row without a username passes null as the extra.
		String username = (String) v.getTag();
		Intent intent = new Intent(adapter.activity, InfoDetailActivity.class);
		intent.putExtra("username", username);
		adapter.activity.startActivity(intent);
	}
}
