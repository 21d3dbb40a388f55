/*
 * Loads the purchase list for the signing confirmation screen off the UI thread and parses its
 * content into Announcement items when a response arrives. It then posts PurchaseLoadedRunnable
 * with the response and the list, which stays null when the response is null.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.Announcement;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class PurchaseLoadThread extends Thread {
	PurchaseLoadThread(final SigningComfirmActivity activity2) {
		super();
		activity = activity2;
	}
	
	@Override
	public final void run() {
		MessageInfo info = ApiClient.request("purchase.php?");
		List<Announcement> list = null;
		if (info != null) {
			list = JsonParser.parseNoticeList(info.getContent());
		}
		activity.runOnUiThread(new PurchaseLoadedRunnable(PurchaseLoadThread.this, info, list));
	}
	
	final SigningComfirmActivity activity;
}
