// Stand-in for the Weibo SDK's obfuscated LogUtil ("c.a"): c(tag, msg) logs an error.
package com.sina.weibo.sdk.c;

import android.util.Log;

public class a {
	public static void c(String tag, String msg) {
		Log.e(tag, msg);
	}
}
