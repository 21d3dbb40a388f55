/*
 * Shares a web link with a title, description and thumbnail to WeChat through the Tencent SDK,
 * either to a chat or to the timeline. The single instance registers its SDK api at construction.
 * It also records whether the installed client reports an API level high enough for timeline
 * posts. When the WeChat package is absent, share shows a dialog saying WeChat is not installed
 * and sends nothing. handleIntent passes incoming intents to the SDK with the caller's handler.
 */
package ixlalia.zhangzhuan.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;

public final class WeChatShare {
    /**
     * Built by the first getInstance call with that call's Context; contexts passed later are
     * ignored.
     */
    public static WeChatShare instance;
    private com.tencent.mm.sdk.openapi.e api;
    final String appId = "YOUR_WECHAT_APP_ID";
    boolean timelineSupported = false;
    /**
     * The lowest value of api.a() at which timeline sharing is treated as supported.
     */
    final int timelineMinSdkVersion = 553779201;
    final String downloadUrl = "http://weixin.qq.com/d";
    final String packageName = "com.tencent.mm";
    /**
     * Built lazily in share and rebuilt when the calling Activity changes; package-private so that
     * DismissInstallDialogListener can close it.
     */
    Dialog installDialog;

    private WeChatShare(Context context) {
        this.api = com.tencent.mm.sdk.openapi.n.a(context, this.appId);
        this.timelineSupported = this.api.a() >= this.timelineMinSdkVersion;
    }

    public static WeChatShare getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShare(context);
        }
        return instance;
    }

    /**
     * WeChat counts as installed when a package named com.tencent.mm exists; NameNotFoundException
     * means it is absent.
     */
    private static boolean isWeChatInstalled(Context context) {
        PackageInfo weChatPackageInfo;
        try {
            weChatPackageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            weChatPackageInfo = null;
        }
        return weChatPackageInfo != null;
    }

    public final void share(Context context, String title, String description, byte[] imageBytes, String link, boolean isTimeline) {
        boolean result;
        if (!isWeChatInstalled(context)) {
            // The dialog and its listeners are built for the calling Activity and reused on
            // later calls from that same Activity.
            if (this.installDialog == null || this.installDialog.getOwnerActivity() != context) {
                this.installDialog = new Dialog(context, R.style.pic_dialog);
                // This cast requires context to be an Activity whenever WeChat is missing.
                this.installDialog.setOwnerActivity((Activity) context);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_circle_phone_dialog, null);
                dialogView.findViewById(R.id.phone_no).setOnClickListener(new DismissInstallDialogListener(this));
                // The call button gets an InstallWeChatListener holding this context, and the
                // phone_no button only dismisses the dialog.
                dialogView.findViewById(R.id.call).setOnClickListener(new InstallWeChatListener(this, context));
                this.installDialog.setContentView(dialogView);
                ((TextView) dialogView.findViewById(R.id.hint)).setText(context.getString(R.string.wechat_not_installed));
                Window window = this.installDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog is 80% of the screen width reported by ModelApplication, for example
                // 864 px on a 1080 px screen.
                lp.width = (int) (0.8d * ((ModelApplication) ((Activity) context).getApplication()).getScreenWidth((Activity) context));
                window.setAttributes(lp);
            }
            this.installDialog.show();
            return;
        }
        // A failed registration only shows a toast; the share request is still built and sent
        // below.
        result = this.api.a("YOUR_WECHAT_APP_ID");
        if (!result) {
            Toast.makeText(context, "注册微信分享失败", Toast.LENGTH_SHORT).show();
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
        wxMediaMessage.title = title;
        wxMediaMessage.description = description;
        wxMediaMessage.thumbData = imageBytes;
        com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
        // The transaction id is the link followed by the current millis, or just the millis when
        // link is null, so link "page" at millis 1000 gives "page1000".
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(link == null ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(String.valueOf(link)).append(System.currentTimeMillis()).toString()));
        req.a = stringBuilder.toString();
        req.b = wxMediaMessage;
        // 1 posts to the timeline, 0 to a chat
        if (isTimeline) {
            if (this.timelineSupported) {
                req.c_3 = 1;
            } else {
                // When the timeline is requested but not supported, c_3 is not set here, and the
                // request is still sent after the toast.
                Toast.makeText(context, "当前微信版本不支持分享朋友圈", Toast.LENGTH_SHORT).show();
            }
        } else {
            req.c_3 = 0;
        }
        this.api.a(req);
    }

    public final void handleIntent(Intent intent, com.tencent.mm.sdk.openapi.f handler) {
        this.api.a(intent, handler);
    }
}
