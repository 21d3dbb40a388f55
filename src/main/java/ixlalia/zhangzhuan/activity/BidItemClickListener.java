/*
 * Handles taps on the bidding manager list. Without a token it opens the login screen once;
 * otherwise it opens the detail of the tapped record and waits for a result.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.adapter.CountdownListAdapter;
import ixlalia.zhangzhuan.model.TransactionRecord;

final class BidItemClickListener implements AdapterView.OnItemClickListener {
	final BiddingManagerActivity activity;

	BidItemClickListener(BiddingManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int index, long id) {
		CountdownListAdapter adapter = (CountdownListAdapter) parent
				.getAdapter();
		TransactionRecord record = adapter.itemAt(index);
		// The loginShowing flag stops repeated taps from stacking login screens. When it is
		// already set and the token is still null, the else branch runs instead.
		if (ModelApplication.token == null && !ModelApplication.loginShowing) {
			// 未登录时只打开一次登录界面
			ModelApplication.loginShowing = true;
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} else {
			if (record != null) {
				Intent intent = new Intent(activity,
						BidDetailActivity.class);
				// The record's status value is passed as the detail's "id" extra, which
				// BidDetailLoadThread reads.
				intent.putExtra("id", record.getStatus());
				intent.putExtra("username", record.getUserId());
				// Request code 5 identifies this detail launch when its result comes back.
				activity.startActivityForResult(intent,
						5);
			}
		}
	}
}
