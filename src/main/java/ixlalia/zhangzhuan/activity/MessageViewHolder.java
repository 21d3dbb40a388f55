/*
 * Holds the views of one message row, so getView finds them once per inflated row.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
    ImageView avatarView;
    TextView emptyTextView;
    TextView contentView;
    ImageView thumbView;
    TextView timeView;
    TextView titleView;
    final MessageListAdapter adapter;

    MessageViewHolder(MessageListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
