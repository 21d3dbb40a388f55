/*
 * Opens ChatActivity for the user stored on the clicked view and then removes the floating view.
 * The username comes from the view's default tag and the nickname from its R.id.user_nickname tag.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

import ixlalia.zhangzhuan.R;

final class ChatClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	ChatClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String username = (String) v.getTag();
		String nickName = (String) v.getTag(R.id.user_nickname);
		Intent chatIntent = new Intent(activity, ChatActivity.class);
		chatIntent.putExtra("username", username);
		chatIntent.putExtra("name", nickName);
		activity.startActivity(chatIntent);
		activity.removeFloatView();
	}
}
