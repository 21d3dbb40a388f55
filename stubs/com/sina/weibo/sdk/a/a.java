// Stand-in for the Weibo SDK's obfuscated Oauth2AccessToken ("a.a"): uid, access token and
// expiry time. a() = isSessionValid, b()/c()/d() = uid/token/expiry, a(String)/b(String)/a(long)
// set them, static a(Bundle) reads an authorization result.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class a {
	private String uid = "";
	private String token = "";
	private long expiresTime;

	public static a a(Bundle bundle) {
		a token = new a();
		token.a(bundle.getString("uid", ""));
		token.b(bundle.getString("access_token", ""));
		String expiresIn = bundle.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
			token.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
		}
		return token;
	}

	public boolean a() {
		return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public String b() {
		return uid;
	}

	public String c() {
		return token;
	}

	public long d() {
		return expiresTime;
	}

	public void a(String uid) {
		this.uid = uid;
	}

	public void b(String token) {
		this.token = token;
	}

	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
