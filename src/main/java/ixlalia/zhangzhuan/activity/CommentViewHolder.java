/*
 * Caches the child views of one comment row, so CommentListAdapter.getView looks them up only when
 * the row is first inflated.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
    final CommentListAdapter adapter;
    ImageView avatar;
    TextView content;
    View divider;
    TextView name;
    TextView replyButton;
    TextView time;

    CommentViewHolder(CommentListAdapter commentListAdapter) {
        this.adapter = commentListAdapter;
    }
}
