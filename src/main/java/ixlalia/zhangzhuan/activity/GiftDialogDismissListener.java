/*
 * When the attached dialog is dismissed, passes payImage to recycleImage on the shared
 * ImageLoader2 instance, with null as the second argument.
 */
package ixlalia.zhangzhuan.activity;

import android.content.DialogInterface;

import mivarel.cjx.component.download.ImageLoader2;

final class GiftDialogDismissListener implements DialogInterface.OnDismissListener {
    final PresentActivity activity;

    GiftDialogDismissListener(PresentActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialog) {
        ImageLoader2.getInstance().recycleImage(this.activity.payImage, null);
    }
}
