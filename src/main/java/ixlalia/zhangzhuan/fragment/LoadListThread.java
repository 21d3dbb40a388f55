/*
 * Fetches one page of the first list off the UI thread and sends the result back through
 * runOnUiThread. It takes its offset, location and filters from HomeFragment fields at run time
 * and writes firstAds, prefs and firstHasMore directly. The same response carries ads, which are
 * shown through AdRunnable, and a version number that can start a launch image download. The mode
 * passed in only travels on to ResultRunnable, which uses it to decide which loading state to
 * clear.
 */
package ixlalia.zhangzhuan.fragment;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadListThread extends Thread {
	private final int mode;
	final HomeFragment homeFragment;
	
	LoadListThread(final HomeFragment fragment, final int pageRefresh) {
		this.homeFragment = fragment;
		this.mode = pageRefresh;
	}
	
	@Override
	public void run() {
		List datalist = null;
		// The start index is the fragment's current offset, and the requested count of 14 equals
		// pageSize.
		MessageInfo info = ApiClient.request("index.php",
				"start", homeFragment.firstOffset,
				"finish", 14,
				"status", 0,
				"coordinates", homeFragment.location.toString(),
				"gender", homeFragment.gender,
				"sort", homeFragment.type,
				"city", homeFragment.city,
				"sorttype", 1);
		// Only a count of 0 is parsed as data; other results still reach ResultRunnable, with a
		// null list.
		if (info != null && info.getCount() == 0) {
			try {
				JSONObject jsonObject = new JSONObject(info.getContent());
				homeFragment.firstAds = JsonParser.parseAdList(info.getContent());
				if (homeFragment.firstAds != null) {
					homeFragment.activity.runOnUiThread(new AdRunnable(this));
				}
				if (homeFragment.prefs == null) {
					homeFragment.prefs = homeFragment.activity.getSharedPreferences(homeFragment.activity.getString(R.string.shared_pref_name), Activity.MODE_PRIVATE);
				}
				// A newer version may bring a new launch image to download.
				if (jsonObject.has("version")) {
					int version = jsonObject.getInt("version");
					int currentVersion = homeFragment.prefs.getInt("version", 0);
					// For example, a stored version of 3 and a server version of 4 with a launch
					// image key start the download and store 4, so the same image is not fetched
					// again.
					if (version > currentVersion && jsonObject.has(homeFragment.launchImageKey)) {
						String launchImageUrl = jsonObject.getString(homeFragment.launchImageKey);
						new LaunchImageThread(homeFragment, launchImageUrl).start();
						SharedPreferences.Editor editor = homeFragment.prefs.edit();
						editor.putInt("version", version);
						editor.commit();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The item list is parsed even if the JSON above failed to parse.
			datalist = JsonParser.parseFriendList(info.getContent());
		}
		
		// Exactly 14 items means more may exist; fewer, or a null list, stops load-more.
		if (datalist != null && datalist.size() == 14) {
			homeFragment.firstHasMore = true;
		} else {
			homeFragment.firstHasMore = false;
		}
		// A ResultRunnable is always posted, even when the request returned null, so the loading
		// state is cleared on every outcome.
		homeFragment.activity.runOnUiThread(new ResultRunnable(this, info, mode, datalist));
	}
}
