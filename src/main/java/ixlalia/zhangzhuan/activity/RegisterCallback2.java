/*
 * Logs to standard output whether the push-service registration from UserInfoActivity succeeded or
 * failed, adding the error code on failure. The stored activity is not read here.
 */
package ixlalia.zhangzhuan.activity;

import com.tencent.android.tpush.XGIOperateCallback;

final class RegisterCallback2 implements XGIOperateCallback {

	/** user info activity */
	final UserInfoActivity activity;

	RegisterCallback2(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object data, int flag) {
		System.out.println("注册成功");
	}

	@Override
	public final void onFail(Object data, int errCode, String msg) {
		System.out.println("注册失败, 错误码:" + errCode);
	}
}
