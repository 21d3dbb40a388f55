/*
 * Push-registration callback for the guide screen: on success it prints the device token and saves
 * "status" as true through prefsEditor, while a failure is ignored.
 */
package ixlalia.zhangzhuan.activity;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 引导的登记处理器
 * 
 * @name RegisterCallback
 */
final class RegisterCallback implements XGIOperateCallback {
	final GuideActivity activity;

	RegisterCallback(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFail(Object data, int errCode, String msg) {
	}

	@Override
	public final void onSuccess(Object data, int flag) {
		System.out.println("注册成功, 设备token为：" + data);
		activity.prefsEditor.putBoolean("status", true);
		// commit writes synchronously, so the flag is stored before this method returns.
		activity.prefsEditor.commit();
	}
}
