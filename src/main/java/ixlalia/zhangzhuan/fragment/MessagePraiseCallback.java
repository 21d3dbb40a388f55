/*
 * Finishes a praise request on the UI thread and first dismisses the progress view. A missing
 * response shows a network-error toast. On status 0, the parsed praise value is applied to the
 * message through CircleFragment.applyPraise. Any other status shows the server's title. Unlike
 * the add and delete callbacks, success shows no toast.
 */
package ixlalia.zhangzhuan.fragment;

import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class MessagePraiseCallback implements Runnable {
    private final MessageInfo response;
    private final long messageId;
    private final String value;
    final MessagePraiseThread task;

    MessagePraiseCallback(MessagePraiseThread thread, MessageInfo response, long messageId, String value) {
        this.task = thread;
        this.response = response;
        this.messageId = messageId;
        this.value = value;
    }

    @Override
    public final void run() {
        if (task.host.mainActivity.progressView.isShowing()) {
            task.host.mainActivity.progressView.dismiss();
        }
        if (response == null) {
            Toast.makeText(task.host.mainActivity, task.host.mainActivity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
        } else if (response.getCount() == 0) {
            CircleFragment.applyPraise(task.host, messageId, value);
        } else {
            Toast.makeText(task.host.mainActivity, response.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
