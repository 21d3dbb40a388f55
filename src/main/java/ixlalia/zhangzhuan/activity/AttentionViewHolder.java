/*
 * Caches the child views of one AttentionAdapter row; getView fills these fields when it inflates
 * a row and reuses them when the row is recycled.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class AttentionViewHolder {
    final AttentionAdapter adapter;
    ImageView avatarView;
    TextView infoView;
    TextView nameView;
    TextView sectionView;
    ImageView statusView;

    AttentionViewHolder(AttentionAdapter friendListAdapter) {
        this.adapter = friendListAdapter;
    }
}
