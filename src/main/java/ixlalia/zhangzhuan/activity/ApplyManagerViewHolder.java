/*
 * Caches the child views of one ApplyManagerAdapter row; getView fills these fields once when it
 * inflates a row and reuses them when the row is recycled.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ApplyManagerViewHolder {
    final ApplyManagerAdapter adapter;
    ImageView avatarView;
    TextView infoView;
    TextView nameView;
    TextView remarkView;
    TextView statusView;

    ApplyManagerViewHolder(ApplyManagerAdapter applyManagerAdapter) {
        this.adapter = applyManagerAdapter;
    }
}
