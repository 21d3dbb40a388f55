/*
 * Closes WeChatShare's not-installed dialog when the attached view is clicked; WeChatShare sets it
 * on the dialog's phone_no button.
 */
package ixlalia.zhangzhuan.util;

import android.view.View;

final class DismissInstallDialogListener implements View.OnClickListener {
    final WeChatShare weChat;

    DismissInstallDialogListener(WeChatShare wx) {
        this.weChat = wx;
    }

    @Override
    public final void onClick(View v) {
        this.weChat.installDialog.dismiss();
    }
}
