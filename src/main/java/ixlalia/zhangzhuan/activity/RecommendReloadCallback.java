/*
 * After a successful re-login started by RecommendResultTask, reloads the recommendations through
 * the activity; a failed login leaves the screen unchanged.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class RecommendReloadCallback implements LoginCallback {
	final RecommendResultTask owner;

	RecommendReloadCallback(RecommendResultTask owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(boolean isLogin,
			HashMap loginPostInfo, int requestCode) {

		if (isLogin) {
			owner.loader.activity.loadRecommend();
		}
	}
}
