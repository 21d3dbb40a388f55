/*
 * Click handler that closes the chat activity's menu dialog and takes no further action.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ChatMenuDismissListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatMenuDismissListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.menuDialog.dismiss();
    }
}
