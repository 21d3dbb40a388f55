/*
 * Fetches one bidding's detail on a background thread, using the id from the intent. It stores the
 * parsed detail on the activity and parses its participation records, then hands the reply and the
 * records to BidDetailUiUpdater.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import org.json.JSONObject;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class BidDetailLoadThread extends Thread {
	final BidDetailActivity activity;

	BidDetailLoadThread(BidDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List recordList = null;
		// A missing extra yields -1, which is still sent.
		int id = activity.getIntent().getIntExtra("id", -1);
		MessageInfo response = ApiClient.request("bidding_detailed.php?", "id",
				id);
		// A count of 0 marks success; otherwise the detail is left unchanged and the records stay
		// null.
		if (response != null && response.getCount() == 0) {
			activity.detail = JsonParser.parseActivity(
					(JSONObject) null, response.getContent());
			if (activity.detail != null) {
				// The record list is parsed from the text held in the detail's phone field.
				recordList = JsonParser.parseSimpleMapArray(activity.detail
						.getPhone());
			}
		}
		activity.runOnUiThread(new BidDetailUiUpdater(this, response,
				recordList));
	}
}
