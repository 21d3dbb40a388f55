/*
 * Fetches the signing data on a worker thread and turns its broker and model entries into contact
 * lists. It then hands those lists and the raw response to AgreementResultRunner on the UI thread,
 * even when the request failed.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class AgreementLoader extends Thread {
	final AgreementFragment fragment;
	
	AgreementLoader(final AgreementFragment _fragment) {
		fragment = _fragment;
	}
	
	@Override
	public final void run() {
		final MessageInfo info = ApiClient.request("agreement.php?");
		// Both stay null when the request or the parse fails, so the runner then receives null
		// lists.
		List<String> titles = null;
		List dataList = null;
		if (info != null) {
			final JSONObject object = JsonParser.parseListObject(info.getContent());
			if (object != null) {
				titles = new ArrayList<String>();
				dataList = new ArrayList();
				if (object.has("broker")) {
					try {
						final List contactList = JsonParser.parseContactList(object.getString("broker"));
						if (contactList != null && contactList.size() > 0) {
							// A heading is added only together with its list, which keeps titles
							// and dataList the same length and order; empty sections are left out.
							titles.add(fragment.titles[0]);
							dataList.add(contactList);
						}
					} catch (final JSONException _e) {
						_e.printStackTrace();
					}
				}
				if (object.has("model")) {
					try {
						final List contactList = JsonParser.parseContactList(object.getString("model"));
						if (contactList != null && contactList.size() > 0) {
							titles.add(fragment.titles[1]);
							dataList.add(contactList);
						}
					} catch (final JSONException _e) {
						_e.printStackTrace();
					}
				}
			}
		}
		fragment.context.runOnUiThread(new AgreementResultRunner(this, info, titles, dataList));
	}
}
