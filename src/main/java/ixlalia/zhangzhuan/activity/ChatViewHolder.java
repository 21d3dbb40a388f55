package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views kept in the row's tag so recycled rows skip findViewById.
 */
final class ChatViewHolder {
	/** chat adapter */
	final VoteChatAdapter adapter;
	/** avatar view */
	ImageView avatarView;
	/** user info title */
	TextView titleView;
	/** user info detail*/
	TextView detailView;
	/** time info */
	TextView timeView;

	ChatViewHolder(VoteChatAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
