/*
 * Callback for the push registration operation. Success stores status = true in the settings
 * preferences, and failure leaves the preferences unchanged.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.android.tpush.XGIOperateCallback;

import ixlalia.zhangzhuan.R;

final class PushRegisterCallback implements XGIOperateCallback {

	final LaunchActivity activity;
	
	PushRegisterCallback(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFail(Object data, int errCode, String msg) {
	}

	@Override
	public final void onSuccess(Object data, int flag) {
		SharedPreferences sp = activity.getSharedPreferences(activity.getString(R.string.key_settings), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("status", true);
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is not checked here.
        editor.commit();
	}
}
