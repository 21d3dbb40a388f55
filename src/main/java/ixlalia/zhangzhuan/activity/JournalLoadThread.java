/*
 * Background thread that requests "journal.php?" for the activity's userName, parses the response
 * content into a journal list, and posts both to JournalResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * 列表加载的线程
 * 
 * @name JournalLoadThread
 */
final class JournalLoadThread extends Thread {
	final DynamicActivity activity;

	JournalLoadThread(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final MessageInfo response = ApiClient.request("journal.php?", "username", activity.userName);
		// A null response skips parsing, so journals is null as well.
		final List journals = response == null ? null : JsonParser.parseJournalList(response.getContent());
		activity.runOnUiThread(new JournalResultRunnable(this, journals, response));
	}
}
