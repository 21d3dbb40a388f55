/*
 * Menu action handler: it dismisses the chat menu dialog first, then asks the activity to refresh
 * the chat.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class ChatMenuActionListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatMenuActionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.menuDialog.dismiss();
        activity.refreshChat();
    }
}
