/*
 * When the attached dialog is dismissed, passes rechargeImage to recycleImage on the shared
 * ImageLoader2 instance, with null as the second argument.
 */
package ixlalia.zhangzhuan.activity;

import android.content.DialogInterface;

import mivarel.cjx.component.download.ImageLoader2;

final class PhotoDialogDismissListener implements DialogInterface.OnDismissListener {
    final PresentActivity activity;

    PhotoDialogDismissListener(PresentActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialog) {
        ImageLoader2.getInstance().recycleImage(this.activity.rechargeImage, null);
    }
}
