/*
 * Click listener that passes the clicked view to the filter activity's setSelectedTypeView, so
 * every type option shares one handler.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class FilterClickListener implements android.view.View.OnClickListener {
    final ModelFilterActivity activity;

    FilterClickListener(ModelFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setSelectedTypeView(view);
    }
}
