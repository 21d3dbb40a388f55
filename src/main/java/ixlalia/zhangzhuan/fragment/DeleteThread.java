/*
 * Sends the comma-joined ids to the delete endpoint off the UI thread, then hands the response to
 * DeleteResultUpdate on the UI thread.
 */
package ixlalia.zhangzhuan.fragment;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class DeleteThread extends Thread {
	final AlbumFragment fragment;
	private final StringBuilder ids;

	DeleteThread(final AlbumFragment fragment, final StringBuilder ids) {
		this.fragment = fragment;
		this.ids = ids;
	}

	@Override
	public final void run() {
		// deleteCharAt changes the builder in place, dropping the trailing comma: "12,34," becomes
		// "12,34".
		final MessageInfo response = ApiClient.request("delete.php?", "id", this.ids.deleteCharAt(this.ids.length() - 1).toString());
		this.fragment.activity.runOnUiThread(new DeleteResultUpdate(this, response));
	}
}
