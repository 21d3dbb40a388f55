/*
 * Back button handler that finishes the search activity.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
    final ModelSearchActivity activity;

    SearchBackClickListener(ModelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
