/*
 * Receives the outcome of binding this device for push messages: success prints the bound username
 * and the device token to standard output, and failure is ignored.
 */
package ixlalia.zhangzhuan.fragment;

import com.tencent.android.tpush.XGIOperateCallback;

import ixlalia.zhangzhuan.ModelApplication;

final class PushBindCallback implements XGIOperateCallback {
	final LeftMenuLoginReceiver receiver;
	
	PushBindCallback(final LeftMenuLoginReceiver _receiver) {
		receiver = _receiver;
	}

	@Override
	public final void onFail(final Object _data, final int _code, final String _text) {

	}

	@Override
	public final void onSuccess(final Object _data, final int _flag) {
		// Reads ModelApplication.userInfo, so it must be set by the time binding succeeds.
		System.out.println("绑定" + ModelApplication.userInfo.getUsername() + "成功, 设备token为：" + _data);
	}
}
