// Stand-in for the old WeChat SDK's obfuscated BaseResp ("b"): a = errCode (0 = success).
package com.tencent.mm.sdk.openapi;

public class b {
	public int a;
}
