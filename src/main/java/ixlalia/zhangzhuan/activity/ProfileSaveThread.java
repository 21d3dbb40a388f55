/*
 * Saves the edited user profile off the UI thread. It reads each field from UserInfoActivity's
 * views, some as text and some as view tags, and sends them to modify.php. On success it refreshes
 * the shared ModelApplication.userInfo from the returned list, and for every outcome it posts
 * SaveInfoRunnable.
 */
package ixlalia.zhangzhuan.activity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;
import ixlalia.zhangzhuan.util.PinyinConverter;

final class ProfileSaveThread extends Thread {
	ProfileSaveThread(final UserInfoActivity parent) {
		super();
		activity = parent;
	}
	
	@Override
	public final void run() {
		// Text fields are trimmed, so a field holding only spaces is sent as an empty string.
		final String city = activity.cityText.getText().toString().trim();
		final String name = activity.nameText.getText().toString().trim();
		// substring(0, 1) is only taken from a non-empty pinyin string; the result
		// is a single upper-cased initial, or empty when the pinyin is empty.
		final String fullPinyin = PinyinConverter.getInstance().toPinyin(name);
		String pinyin = fullPinyin.isEmpty() ? "" : fullPinyin.substring(0, 1).toUpperCase(Locale.CHINA);
		// The style field, gender field and sex switch contribute their tag objects rather than
		// their text, and a missing tag passes null to the request.
		final Object sort = activity.styleText.getTag();
		final String intro = activity.introText.getText().toString().trim();
		final String signature = activity.signatureText.getText().toString().trim();
		final String birthday = activity.birthdayText.getText().toString().trim();
		final String height = activity.heightText.getText().toString().trim();
		final String weight = activity.weightText.getText().toString().trim();
		// measurements are stored as view tags keyed by string resource ids
		final Object chest = activity.measurementsText.getTag(R.string.model_bust);
		final Object waist = activity.measurementsText.getTag(R.string.model_waistline);
		final Object hip = activity.measurementsText.getTag(R.string.model_hipline);
		final Object gender = activity.genderText.getTag();
		final Object phoneType = activity.sexSwitch.getTag();
		
		// Keys are passed as name-value pairs in this order, so adding a field means adding both
		// its key and its value together.
		MessageInfo result = ApiClient.request("modify.php?",
				"city", city,
				"name", name,
				"pinyin", pinyin,
				"sort", sort,
				"summary", intro,
				"mood", signature,
				"birth", birthday,
				"height", height,
				"body_weight", weight,
				"bust", chest,
				"waistline", waist,
				"hipline", hip,
				"gender", gender,
				"phonetype", phoneType);
		// Only a count of 0 counts as success, so a failed or null response leaves userInfo
		// unchanged.
		if (result != null && result.getCount() == 0) {
			try {
				JSONObject object = new JSONObject(result.getContent());
				// A response without a list key is accepted without a refresh, and malformed JSON
				// is printed and also leaves userInfo as it was.
				if (object.has("list")) {
					JsonParser.fillProfile(object.getString("list"), ModelApplication.userInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// SaveInfoRunnable gets the raw result for every outcome, including null.
		activity.runOnUiThread(new SaveInfoRunnable(ProfileSaveThread.this, result));
	}
	
	final UserInfoActivity activity;
}
