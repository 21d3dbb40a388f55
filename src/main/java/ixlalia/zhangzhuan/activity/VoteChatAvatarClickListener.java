/*
 * Opens InfoDetailActivity for the chat author whose avatar was tapped. It reads the ConfigEntry
 * that VoteChatAdapter stored under tag key 2131296407 and passes its code as the username extra.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

import ixlalia.zhangzhuan.model.ConfigEntry;

final class VoteChatAvatarClickListener implements View.OnClickListener {

		final VoteChatAdapter adapter;

		VoteChatAvatarClickListener(VoteChatAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		@Override
		public final void onClick(View view) {
			ConfigEntry info = (ConfigEntry) view.getTag(2131296407);
			Intent intent = new Intent(adapter.activity, InfoDetailActivity.class);
			intent.putExtra("username", info.getCode());
			adapter.activity.startActivity(intent);
		}
	}
