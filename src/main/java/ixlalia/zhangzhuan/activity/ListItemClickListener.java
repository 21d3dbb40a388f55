/*
 * Opens RequestDetailActivity for a tapped list row. It takes the row's UserProfile from the
 * list's ModelListAdapter, copies its fields into intent extras, and starts the detail screen for
 * a result. The request code tells which tab the row came from.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.adapter.ModelListAdapter;
import ixlalia.zhangzhuan.model.UserProfile;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	ListItemClickListener(final RequirementManagerActivity parent) {
		activity = parent;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
		ModelListAdapter adapter = (ModelListAdapter) parent.getAdapter();
		UserProfile profile = adapter.getModel(position);
		// A position whose getModel returns null opens nothing.
		if (profile == null) {
			return;
		}
		Intent intent = new Intent(activity, RequestDetailActivity.class);
		// The phone value travels as the intent action rather than as an extra, and each extra
		// below is filled from the getter beside its key.
		intent.setAction(profile.getPhone());
		intent.putExtra("photo", profile.getGender());
		intent.putExtra("title", profile.getAvatar());
		intent.putExtra("name", profile.getRegion());
		intent.putExtra("cat_id", profile.getAddress());
		intent.putExtra("exes", profile.getNickname());
		intent.putExtra("activitytime", profile.getWechat());
		intent.putExtra("address", profile.getQq());
		intent.putExtra("content", profile.getEmail());
		intent.putExtra("people", profile.getSignature());
		intent.putExtra("chat", profile.getRemark());
		intent.putExtra("credence", profile.getBirthday());
		intent.putExtra("selected", profile.getLevel());
		intent.putExtra("status", profile.getAge());
		intent.putExtra("attention", profile.getScore());
		intent.putExtra("username", profile.getJob());
		// Request code 1 marks a row from the first tab's adapter, and any other adapter gives 2.
		if (adapter == activity.adapters[0]) {
			activity.startActivityForResult(intent, 1);
		} else {
			activity.startActivityForResult(intent, 2);
		}
	}
	
	final RequirementManagerActivity activity;
}
