/*
 * Click handler that dismisses the chat activity's warning dialog and takes no other action.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ChatDialogDismissListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatDialogDismissListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.warnDialog.dismiss();
    }
}
