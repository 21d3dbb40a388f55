// Stand-in for the Weibo SDK's obfuscated WeiboAuth ("a.b"): a(listener) = authorize. No web
// page or network: the user is taken to grant access at once, and the listener receives a
// token for this app key that is valid for five years.
package com.sina.weibo.sdk.a;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class b {
	private final String appKey;

	public b(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}

	public void a(d listener) {
		Bundle values = new Bundle();
		values.putString("uid", String.valueOf(Math.abs(appKey.hashCode())));
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", "157680000");
		listener.a(values);
	}
}
