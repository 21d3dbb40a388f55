/*
 * Posts a text status to Weibo with the device's saved latitude and longitude, and authorizes
 * first when no valid token is held. The single instance loads a saved token from the SDK
 * preferences at construction and drops it if token.a() rejects it. share then either starts
 * authorization with a WeiboAuthListener, which stores the new token and calls share again, or
 * sends the status through WeiboStatusPoster with a ShareSuccessListener.
 */
package ixlalia.zhangzhuan.util;

import android.content.Context;
import android.content.SharedPreferences;

import ixlalia.zhangzhuan.R;

public final class WeiboShare {
    public static WeiboShare instance;
    private final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private final String REDIRECT_URL = "http://www.redirect.example";
    private final String SCOPE = "invitation_write";
    private final String PREFS_NAME = "com_weibo_sdk_android";
    private final String KEY_UID = "uid";
    private final String KEY_ACCESS_TOKEN = "access_token";
    private final String KEY_EXPIRES_IN = "expires_in";
    Context context;
    /**
     * Either null or a token that passed token.a() at construction; WeiboAuthListener replaces it
     * after authorization.
     */
    com.sina.weibo.sdk.a.a token;

    private WeiboShare(Context context) {
        this.context = context;
        com.sina.weibo.sdk.a.a token = null;
        if (this.context != null) {
            token = new com.sina.weibo.sdk.a.a();
            SharedPreferences sharedPrefs = this.context.getSharedPreferences(PREFS_NAME, 32768);
            token.a(sharedPrefs.getString(this.KEY_UID, ""));
            token.b(sharedPrefs.getString(this.KEY_ACCESS_TOKEN, ""));
            token.a(sharedPrefs.getLong(this.KEY_EXPIRES_IN, 0));
            // A token that fails token.a() is discarded, so the first share goes through
            // authorization.
            if (!token.a()) {
                token = null;
            }
        }
        this.token = token;
    }

    /**
     * Only the first call's Context is kept; later calls get the same instance whatever they pass.
     */
    public static WeiboShare getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboShare(context);
        }
        return instance;
    }

    public final void share(String text) {
        if (this.token == null || !this.token.a()) {
            // The text goes to the listener, so the same status is posted once authorization
            // succeeds.
            com.sina.weibo.sdk.a.b weiboAuth = new com.sina.weibo.sdk.a.b(this.context, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example", "invitation_write");
            weiboAuth.a(new WeiboAuthListener(this, text));
            return;
        }
        SharedPreferences sharedPrefs = this.context.getSharedPreferences(this.context.getString(R.string.preference), Context.MODE_PRIVATE);
        // Both coordinates fall back to the string "0.0" when no location has been saved in the
        // app's preferences.
        String latitude = sharedPrefs.getString("latitude", "0.0");
        String longitude = sharedPrefs.getString("longitude", "0.0");
        WeiboStatusPoster poster = new WeiboStatusPoster(this.token);
        poster.postStatus(text, latitude, longitude, new ShareSuccessListener(this));
    }
}
