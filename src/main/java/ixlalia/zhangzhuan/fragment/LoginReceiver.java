/*
 * Reacts to the app's login and logout broadcasts. Login resets paging so the next load starts at
 * the first page with hasMore true; logout leaves select mode and empties the adapter if one
 * exists. Both then call updateLoginState, which loads or hides controls by the token; other
 * actions return before that.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginReceiver extends BroadcastReceiver {

	final AlbumFragment fragment;

	LoginReceiver(final AlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// 接收到登录的广播
		if (action.equals("ixlalia.zhangzhuan.login")) {
			// 恢复到第一页
			this.fragment.pageOffset = 0;
			// 可以加载下一页
			this.fragment.hasMore = true;
		}
		// 接收到退出的广播
		else if (action.equals("ixlalia.zhangzhuan.logout")) {
			// 如果已经加载过列表，则重置
			if (this.fragment.adapter != null) {
				// 如果是选择模式，则释放
				if (this.fragment.adapter.isSelectionMode()) {
					// The adapter flag and the fragment's bars and button are both reset, so no
					// part of the screen stays in select mode.
					this.fragment.adapter.setSelectionMode(false);
					this.fragment.setSelectMode(false);
				}
				// 清空数据集
				this.fragment.adapter.clearItems();
			}
		} else {
			return;
		}
		this.fragment.updateLoginState();
	}
}
