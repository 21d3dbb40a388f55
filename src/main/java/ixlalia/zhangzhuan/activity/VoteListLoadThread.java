/*
 * Loads one page of vote entries for the activity's model on a background thread. It copies header
 * fields from the response into the activity. It then hands the result to VoteListPageRunnable on
 * the UI thread, together with the action code that started the load.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class VoteListLoadThread extends Thread {
	final ModelVoteActivity activity;
	private final int action;

	VoteListLoadThread(ModelVoteActivity activity, int i) {
		this.activity = activity;
		this.action = i;
	}

	@Override
	public final void run() {
		// Pages are requested starting at pageOffset, with a fixed size of 10.
		MessageInfo response = ApiClient.request("voteenternamelist.php?", "id", this.activity.modelId, "start", Integer.valueOf(this.activity.pageOffset), "finish", Integer.valueOf(10));
		List memberList = null;
		if (response != null) {
			try {
				JSONObject access = new JSONObject(response.getContent());
				if (access.has("content")) {
					// These activity fields are written from this worker thread. A JSONException
					// on any key skips every key after it.
					this.activity.keyword = access.getString("content");
				}
				if (access.has("login")) {
					this.activity.sortType = access.getInt("login");
				}
				if (access.has("toll")) {
					this.activity.filterType = access.getInt("toll");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			memberList = JsonParser.parseFriendList(response.getContent());
			// Entries are parsed for any non-null response, whatever its count. hasMore is true
			// only for a full page of 10; 7 entries or a failed parse end paging.
			if (memberList == null || memberList.size() != 10) {
				this.activity.hasMore = false;
			} else {
				this.activity.hasMore = true;
			}
		}
		this.activity.runOnUiThread(new VoteListPageRunnable(this, response, this.action, memberList));
	}
}
