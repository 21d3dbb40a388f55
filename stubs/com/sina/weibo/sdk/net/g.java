// Stand-in for the Weibo SDK's obfuscated RequestListener ("net.g"): a() = request completed.
package com.sina.weibo.sdk.net;

public interface g {
	void a();
}
