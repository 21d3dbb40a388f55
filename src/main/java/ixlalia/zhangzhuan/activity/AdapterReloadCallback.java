package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class AdapterReloadCallback implements LoginCallback {
	final ActionListResultRunnable owner;

	AdapterReloadCallback(ActionListResultRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(boolean isLogin,
			HashMap<String, String> loginPostInfo, int requestCode) {

		if (isLogin) {
			owner.parent.adapter.recycle();
		}
	}
}
