/*
 * Caches the text views, divider, container, image, image grid and footer of one ItemAdapter row,
 * so each is looked up once per inflated view.
 */
package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ixlalia.zhangzhuan.view.ImageGridView;

final class ViewHolder {
    final ItemAdapter adapter;
    TextView  nameView;
    TextView priceView;
    TextView  dateView;
    TextView countView;
    TextView tagView;
    View     divider;
    ViewGroup container;
    ImageView image;
    ImageGridView  gridView;
    View  footer;

    ViewHolder(ItemAdapter theAdapter) {
        adapter = theAdapter;
    }
}
