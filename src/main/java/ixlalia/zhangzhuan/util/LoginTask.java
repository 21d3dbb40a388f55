/*
 * Runs a remote login in the background with credentials stored in shared preferences, then
 * reports the outcome on the UI thread. performLogin sets a process-wide in-progress flag, calls
 * appreg.php through ApiClient and parses the reply; onPostExecute clears the flag, broadcasts and
 * saves the token on success, may open LoginActivity on failure, and then calls the callback if
 * one is set.
 */
package ixlalia.zhangzhuan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.model.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginTask extends AsyncTask {

	SharedPreferences prefs;
	LoginCallback callback;
	Context context;
	int requestCode;
	/**
	 * Only when true does a failed login open the login screen.
	 */
	boolean forceLogin;
	boolean sendRemote;

	public LoginTask(LoginCallback callback, Context ctx, int requestCode,
			boolean showLogin, boolean sendRemote) {

		this.callback = callback;
		this.context = ctx;
		this.requestCode = requestCode;
		this.forceLogin = showLogin;
		this.sendRemote = sendRemote;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		// Every argument must be a String, or the copy throws ArrayStoreException.
		return performLogin(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	private LoginResult performLogin(String... params) {

		LoginResult result = null;

		// Returns null without a request while another login runs or when there is no context;
		// onPostExecute then only clears the flag and reports failure.
		if (!ModelApplication.loginInProgress && context != null) {
			result = new LoginResult(this);
			ModelApplication.loginInProgress = true;

			prefs = context.getSharedPreferences(
					context.getString(R.string.tag_user), Context.MODE_PRIVATE);

			String username = prefs.getString("username", "");
			String password = prefs.getString("password", "");
			String phone = null;
			String otherJson = null;

			// Exactly two arguments are read as phone and extra JSON; any other count leaves both
			// null and unsent.
			if (params != null && params.length == 2) {
				phone = params[0];
				otherJson = params[1];
				result.setPhone(phone);
				result.setOtherJson(otherJson);
			}

			// With remote login off or no saved username, a reply with count 2 is faked so the UI
			// step treats it as a failed login.
			if (sendRemote && !username.equals("")) {
				MessageInfo message;
				if (otherJson != null) {
					message = ApiClient.request("appreg.php?", "status", "1",
							"username", username, "password", password, "phone",
							phone, "otherjson", otherJson);

				} else {
					message = ApiClient.request("appreg.php?", "status", "1",
							"username", username, "password", password);
				}
				HashMap data = null;
				if (message != null) {
					// A count of 0 marks success; only then is the profile filled from the "list"
					// field and the stats map parsed.
					if (message.getCount() == 0) {

						try {
							JSONObject o = new JSONObject(message.getContent());
							if (o.has("list")) {
								JsonParser.fillProfile(o.getString("list"),
										ModelApplication.userInfo);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						data = JsonParser.parseOtherStats(message.getContent());
					}
				}
				result.setData(data);
				result.setResponse(message);

			} else {
				MessageInfo message = new MessageInfo();
				message.setCount(2);
				result.setResponse(message);
			}
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object results) {

		LoginResult result = (LoginResult) results;

		boolean hasSucceeded = false;
		ModelApplication.loginInProgress = false;
		if (result != null) {
			MessageInfo message = result.getResponse();
			if (message == null) {
				Toast.makeText(context,
						context.getString(R.string.hint_network_error),
						Toast.LENGTH_SHORT).show();
			} else if (message.getCount() == 0) {
				Intent intent = new Intent("ixlalia.zhangzhuan.login");
				context.sendBroadcast(intent);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("token", ModelApplication.token);
				editor.commit();
				hasSucceeded = true;
			} else {
				if (forceLogin) {
					// loginShowing keeps repeated failures from opening several login screens;
					// this code only sets it.
					if (!ModelApplication.loginShowing) {
						if (message.getTitle() != null) {
							Toast.makeText(context, "请重新登陆",
									Toast.LENGTH_SHORT).show();
						}
						ModelApplication.loginShowing = true;
						Intent i = new Intent(context, LoginActivity.class);
						if (result.getPhone() != null) {
							i.putExtra("phone", result.getPhone());
						}
						if (result.getOtherJson() != null) {
							i.putExtra("otherjson", result.getOtherJson());
						}
						// A non-negative requestCode needs the context to be an Activity, since it
						// is cast to start for a result.
						if (requestCode >= 0) {
							((Activity) context).startActivityForResult(i,
									requestCode);
						} else {
							context.startActivity(i);
						}
					}
				}
			}
		}

		prefs = null;
		if (callback != null) {
			callback.onResult(hasSucceeded, result == null ? null : result
					.getData(), requestCode);
		}
	}
}
