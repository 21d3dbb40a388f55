/*
 * Loads the style list from sort.php off the UI thread, parsing id-name maps only when the
 * response count is 0. It then posts SortLoadedRunnable with the response and the list, which
 * stays null on a null response or any other count.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class SortLoadThread extends Thread {
	SortLoadThread(final StyleSelectActivity parent) {
		super();
		activity = parent;
	}
	
	@Override
	public final void run() {
		MessageInfo info = ApiClient.request("sort.php");
		List<HashMap> list = null;
		if (info != null && info.getCount() == 0) {
			list = JsonParser.parseIdNameList(info.getContent());
		}
		activity.runOnUiThread(new SortLoadedRunnable(SortLoadThread.this, info, list));
	}
	
	final StyleSelectActivity activity;
}
