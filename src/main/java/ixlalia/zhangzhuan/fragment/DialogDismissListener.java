/*
 * Click handler for the dialog's cancel button; it dismisses RequestTabFragment's shared dialog.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

/**
 * 关闭对话框
 *
 */
final class DialogDismissListener implements View.OnClickListener {
    final RequestTabFragment owner;

    DialogDismissListener(RequestTabFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(final View view) {
        owner.dialog.dismiss();
    }
}
