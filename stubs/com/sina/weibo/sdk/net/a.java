// Stand-in for the Weibo SDK's obfuscated AsyncWeiboRunner ("net.a"): a(url, params, method,
// listener) sends no request; it records the call (for tests) and completes it as a success.
package com.sina.weibo.sdk.net;

public class a {
	public static String lastUrl;
	public static h lastParams;

	public static void a(String url, h params, String method, g listener) {
		lastUrl = url;
		lastParams = params;
		listener.a();
	}
}
