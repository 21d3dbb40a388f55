/*
 * Per-row view cache for BlacklistAdapter, holding the avatar, title and time views found once at
 * inflation.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class BlacklistViewHolder {
    final BlacklistAdapter adapter;

    ImageView avatar;
    TextView title;
    TextView time;

    BlacklistViewHolder(BlacklistAdapter adapter) {
        this.adapter = adapter;
    }
}
