// Stand-in for the Weibo SDK's obfuscated WeiboException ("b.c"), handed to a failed
// authorization callback.
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {
}
