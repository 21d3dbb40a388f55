/*
 * Closes the detail dialog, then deletes the message held in the clicked view's tag from both the
 * list adapter and the message store.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

import ixlalia.zhangzhuan.model.ProgressItem;

final class MessagePopupClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessagePopupClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.detailDialog.dismiss();
        ProgressItem progressItem = (ProgressItem) view.getTag();
        activity.messageAdapter.removeMessage(progressItem);
        // Store rows are deleted by the message's url, passed as the username.
        activity.messageStore.deleteByUsername(progressItem.getUrl());
    }
}
