/*
 * Caches the child views of one menu row so MenuAdapter.getView looks them up only once per
 * inflated row.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
    TextView badge;
    ImageView icon;
    View rankMark;
    TextView subtitle;
    TextView title;

    final MenuAdapter adapter;

    MenuViewHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }
}
