/*
 * Push-unregistration callback for the guide screen that only prints a line on success; a failure
 * is ignored and no preference changes.
 */
package ixlalia.zhangzhuan.activity;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 引导撤销登记
 * 
 * @name UnregisterCallback
 */
final class UnregisterCallback implements XGIOperateCallback {
	final GuideActivity activity;

	UnregisterCallback(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFail(Object data, int errCode, String msg) {
	}

	@Override
	public final void onSuccess(Object data, int flag) {
		System.out.println("反注册成功");
	}
}
