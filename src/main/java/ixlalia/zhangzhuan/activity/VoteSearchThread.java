/*
 * Sends a search term against one model's vote entries on a background thread, then posts the
 * result to VoteSearchResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class VoteSearchThread extends Thread {
	final ModelVoteSearchActivity activity;
	private final String keyword;

	VoteSearchThread(ModelVoteSearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public final void run() {
		// The term goes in the like parameter, and both start and finish are 0, unlike the paged
		// list load.
		MessageInfo response = ApiClient.request("voteenternamelist.php?", "id", this.activity.modelId, "like", this.keyword, "start", Integer.valueOf(0), "finish", Integer.valueOf(0));
		List playerList = null;
		// Entries and header fields are read only for a count of 0. activity.keyword is then
		// replaced by the response's content field, while this thread's keyword stays the term
		// that was sent.
		if (response != null && response.getCount() == 0) {
			playerList = JsonParser.parseFriendList(response.getContent());
			try {
				JSONObject access = new JSONObject(response.getContent());
				if (access.has("content")) {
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
		}
		this.activity.runOnUiThread(new VoteSearchResultRunnable(this, response, playerList));
	}
}
