/*
 * Base for Weibo API calls. A subclass passes a url, parameters, an HTTP method and a listener to
 * request. request adds the stored access token to the parameters and hands the call to the SDK's
 * network helper. A null auth, an empty url or method, or null parameters or listener is only
 * logged: no request is made and the listener is not called.
 */
package ixlalia.zhangzhuan.util;

import android.text.TextUtils;

public abstract class WeiboBaseRequest {
    private static final String TAG = WeiboBaseRequest.class.getName();
    protected com.sina.weibo.sdk.a.a auth;

    public WeiboBaseRequest(com.sina.weibo.sdk.a.a auth) {
        this.auth = auth;
    }

    protected final void request(String url, com.sina.weibo.sdk.net.h params, String method, com.sina.weibo.sdk.net.g listener) {
        if (this.auth == null ||
                TextUtils.isEmpty(url) ||
                params == null ||
                TextUtils.isEmpty(method) ||
                listener == null) {
            com.sina.weibo.sdk.c.a.c(TAG, "Argument error!");
        } else {
            params.a("access_token", this.auth.c());
            com.sina.weibo.sdk.net.a.a(url, params, method, listener);
        }
    }
}
