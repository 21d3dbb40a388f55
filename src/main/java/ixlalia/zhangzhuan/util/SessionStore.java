package ixlalia.zhangzhuan.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import ixlalia.zhangzhuan.R;

/**
 * The install's vote key ("votetoken" of vote.php): made once as a random UUID and kept in the
 * app's preferences, so every vote from this install carries the same key.
 */
public final class SessionStore {
	private static String sessionKey;

	/** Loads the key, creating and saving it on first use. */
	public static synchronized void init(Context context) {
		if (sessionKey != null)
			return;
		SharedPreferences preferences = context.getSharedPreferences(
				context.getString(R.string.pref_file), Context.MODE_PRIVATE);
		sessionKey = preferences.getString("votetoken", null);
		if (sessionKey == null) {
			sessionKey = UUID.randomUUID().toString();
			preferences.edit().putString("votetoken", sessionKey).commit();
		}
	}

	public static String getSessionKey() {
		return sessionKey;
	}
}
