/*
 * Opens the reply input for a comment row. On first use it looks up the mask, input field and send
 * button. It then shows the mask, stores the tapped reply view and its BidRecord on the input
 * field, focuses it and toggles the soft keyboard. MessageSentRunnable later reads both stored
 * values back.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.BidRecord;

final class RedpacketReplyClickListener implements View.OnClickListener {
    final RedpacketDetailActivity activity;

    RedpacketReplyClickListener(RedpacketDetailActivity redpacketDetailActivity) {
        this.activity = redpacketDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // A null maskView marks the first click, so the lookups and the send button wiring happen
        // only once.
        if (this.activity.maskView == null) {
            this.activity.maskView = this.activity.findViewById(R.id.parent_view_id);
            this.activity.inputEdit = (EditText) this.activity.findViewById(R.id.input_msg_id);
            this.activity.findViewById(R.id.send_button).setOnClickListener(this.activity);
        }
        BidRecord bidRecord = (BidRecord) view.getTag();
        this.activity.maskView.setVisibility(View.VISIBLE);
        // The view is stored under a key so the plain tag stays free for the record.
        this.activity.inputEdit.setTag(R.id.cur_talk_reply_cjx, view);
        this.activity.inputEdit.setTag(bidRecord);
        this.activity.inputEdit.requestFocus();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
