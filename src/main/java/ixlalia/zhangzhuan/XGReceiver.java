/*
 * Handles push text messages: each message body is parsed into a string map. When one of the app's
 * own activities is on top and the type is "1", a RECEIVER_MESSAGE_ACTION_MSG broadcast is sent,
 * unless that sender's chat is already open; otherwise a status bar notification is posted. Posted
 * notifications are recorded in two static lists of ids and tags kept at matching indexes. This
 * lets cancelNotification cancel one by username and cancelAllNotifications cancel every recorded
 * one. The other push callbacks do nothing.
 */
package ixlalia.zhangzhuan;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.activity.ChatActivity;
import ixlalia.zhangzhuan.util.JsonParser;

public class XGReceiver extends XGPushBaseReceiver {

	/**
	 * Id of each posted notification; index i here and in notificationTags describes the same
	 * notification, so every add and remove touches both lists.
	 */
	private static List notificationIds = new ArrayList();
	/**
	 * Username of each posted notification, or null when the message had no username field.
	 */
	private static List notificationTags = new ArrayList();

	ActivityManager activityManager;

	/**
	 * 取消所有的通知
	 */
	public static void cancelAllNotifications(Context context) {
		for (Iterator<Integer> iterator = notificationIds.iterator(); iterator
				.hasNext();) {
			int id = iterator.next();
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(id);
		}
		// Both lists are emptied together so their indexes stay aligned.
		notificationIds.clear();
		notificationTags.clear();
	}

	/**
	 * 取消指定的通知
	 */
	public static void cancelNotification(Context context, String tag) {
		// Only the first entry with this tag is handled per call, and indexOf also matches a null
		// tag against notifications stored without a username; an unknown tag does nothing.
		int i = notificationTags.indexOf(tag);
		if (i != -1) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel((Integer) notificationIds.get(i));
			// Removes by index from both lists so they stay aligned.
			notificationIds.remove(i);
			notificationTags.remove(i);
		}
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult result) {
	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		if (activityManager == null)
			activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
		System.out.println("========== >>> receive "
				+ message.getContent());
		HashMap<String, String> json = JsonParser.parseSettingsMap(message
				.getContent());
		// 判断json,如果没有parse成功,json为null,下面就不进行处理;
		if (json != null) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The top activity of the most recent task counts as inside the app when its class
			// name starts with the package name, e.g. ixlalia.zhangzhuan.activity.ChatActivity.
			List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
			ComponentName componentName = tasks.isEmpty() ? null
					: tasks.get(0).topActivity;
			/*
			 * 当前在应用内且type=1时不显示通知栏通知
			 */
			if (componentName != null
					&& componentName.getClassName().startsWith(context.getPackageName())
					&& json.get("type").equals("1")) {
				// 正在与该用户聊天时不发送广播
				if (componentName.getClassName().equals(
						ChatActivity.class.getName())
						&& json.get("username").equals(
								ModelApplication.currentChatUser)) {
				} else {
					// 发送新消息广播
					Intent messageIntent = new Intent(
							"RECEIVER_MESSAGE_ACTION_MSG");
					messageIntent.putExtra("username", json.get("username"));
					messageIntent.putExtra("name", json.get("name"));
					context.sendBroadcast(messageIntent);
				}
			} else {
				// 显示notification
				// 通知栏显示所用到的视图
				Notification notification = new Notification();
				RemoteViews remoteView = new RemoteViews(
						context.getPackageName(),
						R.layout.notification_normal);
				remoteView.setImageViewResource(R.id.notific_icon,
						R.drawable.ic_launcher);// 设置显示的图片
				notification.contentView = remoteView;

				notification.icon = R.drawable.ic_launcher; // 设置状态栏中显示的图标
				notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击通知会消除

				// Time-based default id, kept only when the type is not 1 to 4, so each such
				// message gets its own notification.
				int notificationId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
				// 设置点击Notification后的响应
				Intent intent = new Intent(
						"ACTION_PUSH_NOTIFICATION_CLICK");
				String type = json.get("type");
				intent.putExtra("type", type);
				if (type.equals("1")) {
					String id = json.get("username");
					remoteView.setTextViewText(R.id.notific_text,
							json.get("name") + ":" + json.get("message"));
					intent.putExtra("username", id);
					intent.putExtra("name", json.get("name"));
					// Type 1 uses the numeric username as id, so a new message from the same
					// sender replaces that sender's notification; username 10086 gives id 10086.
					notificationId = (int) (Long.parseLong(id) % Integer.MAX_VALUE);
				} else if (type.equals("2")) {
					remoteView.setTextViewText(R.id.notific_text,
							json.get("message"));
					// Types 2, 3 and 4 each use one fixed id, so a newer message of that type
					// replaces the older notification.
					notificationId = 2131100250;
				} else if (type.equals("3")) {
					remoteView.setTextViewText(R.id.notific_text,
							json.get("message"));
					notificationId = R.string.taskNotification;
				} else if (type.equals("4")) {
					notificationId = R.string.forumNotification;
					remoteView.setTextViewText(R.id.notific_text,
							json.get("message"));
				}
				// The notification id doubles as the request code, so PendingIntents made for
				// different ids stay distinct.
				PendingIntent contentIntent = PendingIntent.getBroadcast(
						context, notificationId, intent, 0);
				notification.contentIntent = contentIntent;
				notification.defaults = Notification.DEFAULT_SOUND;
				notificationManager.notify(notificationId, notification);

				String tag = null;
				if (json.containsKey("username"))
					tag = json.get("username");
				// Appended even when the id is already recorded, so one id can occur several times
				// in the lists.
				notificationIds.add(notificationId);
				notificationTags.add(tag);
			}
		}
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}

}
