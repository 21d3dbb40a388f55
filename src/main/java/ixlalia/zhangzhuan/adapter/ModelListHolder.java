package ixlalia.zhangzhuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of one model row, and is stored as that row's tag.
 */
final class ModelListHolder {
    final ModelListAdapter adapter;
    ImageView imageView;
    TextView titleView;
    TextView birthdayView;
    TextView regionView;
    TextView addressView;
    TextView nicknameView;
    TextView wechatView;
    TextView qqView;
    TextView emailView;
    TextView signatureView;
    TextView remarkView;
    View levelView;
    View indicatorView;

    ModelListHolder(ModelListAdapter adapter) {
        this.adapter = adapter;
    }
}
