/*
 * Fetches one page of album entries for the current user off the UI thread and passes the
 * response, the parsed list and the action code to PhotoLoadUiUpdate on the UI thread.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.KeyValuePair;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class PhotoLoadThread extends Thread {

	private final int action;
	final AlbumFragment fragment;

	PhotoLoadThread(final AlbumFragment fragment, final int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public final void run() {
		// 网络请求
		final MessageInfo message = ApiClient.request("album.php?", "username", ModelApplication.userInfo.getUsername(), "start", this.fragment.pageOffset, "finish", 18);
		// 结果处理
		final List<KeyValuePair> photos = message != null ? JsonParser.parsePhotoItemList(message.getContent()) : null;
		// 界面更新
		this.fragment.activity.runOnUiThread(new PhotoLoadUiUpdate(this, message, this.action, photos));
	}
}
