/*
 * Caches the photo, name and mood views of one search row; SearchAdapter stores it as the row's
 * tag.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchViewHolder {
    final SearchAdapter adapter;
    ImageView photoView;
    TextView moodView;
    TextView nameView;

    SearchViewHolder(SearchAdapter adapter) {
        this.adapter = adapter;
    }
}
