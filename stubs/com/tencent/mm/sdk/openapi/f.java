// Stand-in for the old WeChat SDK's obfuscated IWXAPIEventHandler ("f"): a(b) receives the
// response that WeChat returns to the app's WXEntryActivity.
package com.tencent.mm.sdk.openapi;

public interface f {
	void a(b resp);
}
