/*
 * Holds the views of one goods gallery row, so GoodsAdapter looks them up once per inflation
 * instead of on every bind.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodsViewHolder {
    final GoodsAdapter adapter;
    ImageView coverImage;
    ImageView thumbImage;
    TextView titleView;
    TextView priceView;
    TextView countView;
    TextView timeView;

    GoodsViewHolder(GoodsAdapter goodsAdapter) {
        adapter = goodsAdapter;
    }
}
