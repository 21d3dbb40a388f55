/*
 * Caches the image and three text views of one InfoAdapter row, found once per inflation.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class InfoViewHolder {
    final InfoAdapter adapter;

    ImageView image;
    TextView titleView;
    TextView contentView;
    TextView timeView;

    InfoViewHolder(InfoAdapter infoAdapter) {
        adapter = infoAdapter;
    }
}
