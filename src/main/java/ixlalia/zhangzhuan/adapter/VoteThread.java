/*
 * Background thread that posts a vote to vote.php with the owner's page title, the view's tag as
 * the username, the session key and the quantity, then hands the response to VoteResultHandler on
 * the UI thread.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;
import android.view.View;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class VoteThread extends Thread {

	private final View view;
	private final int quantity;

	VoteThread(final ListingAdapter owner, final View view, final int quantity) {
		this.owner = owner;
		this.view = view;
		this.quantity = quantity;
	}

	public final void run() {
		// A view without a tag sends an empty username.
		String tmp = view.getTag() != null ? (String) view.getTag() : "";
		// 构建参与提交的参数
		MessageInfo info = ApiClient.request(
				"vote.php", "id", owner.pageTitle, "username",
				tmp, "votetoken", owner.sessionKey, "quantity",
				Integer.valueOf(quantity));
		((Activity) owner.context).runOnUiThread(new VoteResultHandler(this,
				info, view, quantity));
	}

	final ListingAdapter owner;

}
