/*
 * Opens the other party's profile screen when an avatar is tapped, passing the adapter's username
 * and a chat flag.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Intent;
import android.view.View;

import ixlalia.zhangzhuan.activity.InfoDetailActivity;

final class AvatarClickListener implements View.OnClickListener {
	private final ChatAdapter adapter;

	AvatarClickListener(ChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The unkeyed tag is the isSelf flag set in getView, so only avatars of received messages
		// open the profile.
		if (view.getTag() != null && (!(Boolean) view.getTag())) {
			Intent intent = new Intent(adapter.context, InfoDetailActivity.class);
			intent.putExtra("username", adapter.username);
			intent.putExtra("chat", true);
			adapter.context.startActivity(intent);
		}
	}
}
