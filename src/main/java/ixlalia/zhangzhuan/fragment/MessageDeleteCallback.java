/*
 * Finishes a delete request on the UI thread and first dismisses the progress view. A null
 * response shows a network-error toast. Any other response shows the server's title as a toast. On
 * status 0, it first removes the message from the fragment's list.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class MessageDeleteCallback implements Runnable {
    private final MessageInfo response;
    /**
     * authorId is not part of the server request; it goes only to CircleFragment.removeMessage
     * together with the message id.
     */
    private final long authorId;
    private final long messageId;
    final MessageDeleteThread task;

    MessageDeleteCallback(MessageDeleteThread thread, MessageInfo response, long authorId, long messageId) {
        this.task = thread;
        this.response = response;
        this.authorId = authorId;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        if (task.host.mainActivity.progressView.isShowing()) {
            task.host.mainActivity.progressView.dismiss();
        }
        if (response == null) {
            Toast.makeText(task.host.mainActivity, task.host.mainActivity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
        } else {
            if (response.getCount() == 0) {
                CircleFragment.removeMessage(task.host, authorId, messageId);
            }
            Toast.makeText(task.host.mainActivity, response.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
