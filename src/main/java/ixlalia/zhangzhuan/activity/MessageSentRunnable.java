/*
 * Finishes a reply send on the UI thread. It dismisses the loading dialog, then on status 0 writes
 * the reply into the record and its row; otherwise it toasts an error. It reads what
 * RedpacketReplyClickListener stored: the record as inputEdit's plain tag and the reply view under
 * the cur_talk_reply_cjx key.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.TextView;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.BidRecord;
import ixlalia.zhangzhuan.model.MessageInfo;

final class MessageSentRunnable implements Runnable {
    final MessageSendThread sender;
    private final MessageInfo result;
    private final String message;

    MessageSentRunnable(MessageSendThread sender, MessageInfo result, String message) {
        this.sender = sender;
        this.result = result;
        this.message = message;
    }

    @Override
    public final void run() {
        this.sender.activity.loadingDialog.dismiss();
        if (this.result == null) {
            Toast.makeText(this.sender.activity, this.sender.activity.getString(R.string.toast_friends_network_error), Toast.LENGTH_SHORT).show();
        } else if (this.result.getCount() == 0) {
            // On success, the reply is stored in the record held as inputEdit's tag, which
            // RedpacketReplyClickListener set.
            BidRecord bidRecord = (BidRecord) this.sender.activity.inputEdit.getTag();
            bidRecord.setStatus(this.message);
            TextView textView = (TextView) this.sender.activity.inputEdit.getTag(R.id.cur_talk_reply_cjx);
            // The row is redrawn only while the reply view still has a tag; CommentListAdapter
            // clears that tag when it rebinds the view to a row without a reply link. The record
            // already holds the reply, so the next bind shows it.
            if (!(textView.getTag() == null || bidRecord != ((BidRecord) this.sender.activity.inputEdit.getTag()))) {
                this.sender.activity.adapter.setColoredText(textView, this.message);
            }
            // Clearing the text and both tags resets the input, so the next reply click starts
            // from a clean state.
            this.sender.activity.inputEdit.setText(null);
            this.sender.activity.inputEdit.setTag(null);
            this.sender.activity.inputEdit.setTag(R.id.cur_talk_reply_cjx, null);
        } else {
            Toast.makeText(this.sender.activity, this.result.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
