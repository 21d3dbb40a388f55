/*
 * Background registration that posts the username and password to appreg.php, adding phone and
 * otherjson from the launch intent when otherjson is present. On count 0 it fills the shared user
 * profile from the response's list field and parses extra stats. It then hands everything to
 * RegisterResultTask on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterThread extends Thread {

	private final String username;
	private final String password;
	final LoginActivity activity;
	
	RegisterThread(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run() {
		HashMap getSet = null;
		MessageInfo result;
		String otherJson = activity.launchIntent.getStringExtra("otherjson");
		if (otherJson != null) {
			String phone = activity.launchIntent.getStringExtra("phone");
			result = ApiClient.request("appreg.php?", "status", "1", "username", username, "password", password, "phone", phone, "otherjson", otherJson);
		} else {
			result = ApiClient.request("appreg.php?", "status", "1", "username", username, "password", password);
		}			
		// getSet stays null unless the response has count 0; a JSON error in the profile step is
		// logged and the stats are still parsed.
		if (result != null && result.getCount() == 0) {
			try {
				JSONObject resultObj = new JSONObject(result.getContent());
				if (resultObj.has("list"))
					JsonParser.fillProfile(resultObj.getString("list"), ModelApplication.userInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			getSet = JsonParser.parseOtherStats(result.getContent());
		}
		activity.runOnUiThread(new RegisterResultTask(this, result, getSet));
	}
}
