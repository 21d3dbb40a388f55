/*
 * Receives the Weibo authorization result for a pending share. With a valid token, it saves the
 * uid, access token and expiry to the SDK preferences and retries the share with the saved text.
 * An invalid token or an SDK exception shows a long toast instead.
 */
package ixlalia.zhangzhuan.util;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

final class WeiboAuthListener implements com.sina.weibo.sdk.a.d {
    String text;
    final WeiboShare helper;

    public WeiboAuthListener(WeiboShare weiboShare, String text) {
        this.helper = weiboShare;
        this.text = text;
    }

    @Override
    public final void a(Bundle bundle) {
        // The token is stored on the helper before it is checked, so an invalid result also
        // replaces the previous value.
        this.helper.token = com.sina.weibo.sdk.a.a.a(bundle);
        if (this.helper.token.a()) {
            // persist the new token, then retry the share
            if (!(this.helper.context == null || this.helper.token == null)) {
                // Same preferences file and keys that WeiboShare's constructor reads, so the token
                // is there the next time the instance is built.
                SharedPreferences.Editor edit = this.helper.context.getSharedPreferences("com_weibo_sdk_android", 32768).edit();
                edit.putString("uid", this.helper.token.b());
                edit.putString("access_token", this.helper.token.c());
                edit.putLong("expires_in", this.helper.token.d());
                edit.commit();
            }
            // share now finds a valid token and posts the status instead of authorizing again.
            this.helper.share(text);
            return;
        }
        // The bundle's code entry supplies the error code shown to the user.
        Toast.makeText(this.helper.context, "授权失败, 错误码: " + bundle.getString("code"), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a(com.sina.weibo.sdk.b.c exception) {
        Toast.makeText(this.helper.context, "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
