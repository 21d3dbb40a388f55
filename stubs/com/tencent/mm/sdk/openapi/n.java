// Stand-in for the old WeChat SDK's obfuscated WXAPIFactory ("n"): a(context, appId) creates the api.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {
	public static e a(Context context, String appId) {
		return new e(context, appId);
	}
}
