/*
 * Holds the child views of one red packet row; RedpacketListAdapter.getView fills it when the row
 * is inflated and reuses it afterwards.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class RedpacketViewHolder {
    final RedpacketListAdapter adapter;
    ImageView image;
    TextView message;
    TextView name;
    TextView count;
    TextView amount;

    RedpacketViewHolder(RedpacketListAdapter redpacketListAdapter) {
        this.adapter = redpacketListAdapter;
    }
}
