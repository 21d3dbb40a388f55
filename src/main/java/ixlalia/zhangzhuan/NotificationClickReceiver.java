package ixlalia.zhangzhuan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ixlalia.zhangzhuan.activity.ChatActivity;
import ixlalia.zhangzhuan.activity.MainActivity;

/**
 * Receives "ACTION_PUSH_NOTIFICATION_CLICK", the broadcast XGReceiver puts on its notifications.
 * A chat message (type "1") opens the chat with its sender; any other type opens MainActivity,
 * marked as opened from a notification so no splash is shown.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent target;
		if ("1".equals(intent.getStringExtra("type"))) {
			target = new Intent(context, ChatActivity.class);
			target.putExtra("username", intent.getStringExtra("username"));
			target.putExtra("name", intent.getStringExtra("name"));
		} else {
			target = new Intent(context, MainActivity.class);
			target.putExtra("type", true);
		}
		target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(target);
	}
}
