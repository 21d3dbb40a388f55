// Stand-in for Tencent XG push's XGPushManager: registers the device without any network and
// answers with a device token; deliver() simulates a pushed text message by broadcasting it to
// the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	static final String EXTRA_CONTENT = "content";

	private static String token;

	public static void registerPush(Context context, XGIOperateCallback callback) {
		registerPush(context, null, callback);
	}

	/** The stand-in keeps no account binding: the same device token answers for any account. */
	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		callback.onSuccess(token, 0);
	}

	public static void unregisterPush(Context context, XGIOperateCallback callback) {
		token = null;
		callback.onSuccess(null, 0);
	}

	/** Simulates the push service handing a text message to this app. */
	public static void deliver(Context context, String content) {
		Intent intent = new Intent(ACTION_PUSH_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_CONTENT, content);
		context.sendBroadcast(intent);
	}
}
