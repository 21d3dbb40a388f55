// Stand-in for the Weibo SDK's obfuscated WeiboAuthListener ("a.d"): a(Bundle) = authorized,
// a(c) = authorization failed with an exception.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface d {
	void a(Bundle values);

	void a(com.sina.weibo.sdk.b.c exception);
}
