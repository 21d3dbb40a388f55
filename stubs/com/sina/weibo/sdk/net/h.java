// Stand-in for the Weibo SDK's obfuscated WeiboParameters ("net.h"): a(key, value) adds a
// request parameter.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class h extends LinkedHashMap<String, String> {
	public void a(String key, String value) {
		put(key, value);
	}
}
