/*
 * Listener passed to the Weibo status post. When the SDK calls a(), it shows a short toast, using
 * WeiboShare's context, saying the share succeeded.
 */
package ixlalia.zhangzhuan.util;

import android.widget.Toast;

final class ShareSuccessListener implements com.sina.weibo.sdk.net.g {
    final WeiboShare helper;

    ShareSuccessListener(WeiboShare weiboShare) {
        this.helper = weiboShare;
    }

    @Override
    public final void a() {
        Toast.makeText(this.helper.context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
