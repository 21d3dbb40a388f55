/*
 * Closes the host fragment's phoneDialog when the attached view is clicked. The dialog must
 * already exist.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final CircleFragment host;

    DismissDialogClickListener(CircleFragment circleFragment) {
        this.host = circleFragment;
    }

    @Override
    public final void onClick(View v) {
        this.host.phoneDialog.dismiss();
    }
}
