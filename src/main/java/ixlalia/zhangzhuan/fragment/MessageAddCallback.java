/*
 * Runs on the UI thread after MessageAddThread has posted a comment, and first closes the progress
 * view. A null response shows a network-error toast. Any other response shows the server's title
 * as a toast. When the status count is also 0, it first inserts the reply locally, hides the input
 * bar if it was open for this parent, and clears the text field.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class MessageAddCallback implements Runnable {
    /**
     * Null means no usable answer came back; a count of 0 marks success.
     */
    private final MessageInfo response;
    private final long newId;
    private final long parentId;
    private final String nickname;
    private final String content;
    private final String avatarUrl;
    final MessageAddThread task;

    MessageAddCallback(MessageAddThread thread, MessageInfo response, long newId, long parentId, String nickname, String content, String avatarUrl) {
        this.task = thread;
        this.response = response;
        this.newId = newId;
        this.parentId = parentId;
        this.nickname = nickname;
        this.content = content;
        this.avatarUrl = avatarUrl;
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
                CircleFragment.addReplyLocally(task.host, newId, parentId, nickname, content, avatarUrl);
                // The tag is compared with parentId boxed as a Long, so it matches only when the
                // tag is a Long of the same value.
                if (task.host.inputBar.getTag().equals(parentId)) {
                    task.host.inputBar.setVisibility(View.GONE);
                }
                task.host.commentInput.setText(null);
            }
            Toast.makeText(task.host.mainActivity, response.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
