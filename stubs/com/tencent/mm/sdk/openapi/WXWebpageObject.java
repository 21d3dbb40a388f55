// Stand-in for the old WeChat SDK's WXWebpageObject: the link shared in a WXMediaMessage.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
