/*
 * Holds the row views of a ModelCardAdapter card so that getView looks them up only once per
 * inflate.
 */
package ixlalia.zhangzhuan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ModelCardHolder {
    TextView subtitleView;
    TextView detailView;
    TextView titleView;
    ImageView iconView;
}
