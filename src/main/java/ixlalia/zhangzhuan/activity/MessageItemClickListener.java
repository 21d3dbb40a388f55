/*
 * Opens the circle detail screen for the tapped message.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.model.Metric;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final CircleMsgActivity activity;

    MessageItemClickListener(CircleMsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Metric metric = activity.adapter.getMessage(position);
        Intent intent = new Intent(activity, CircleDetailActivity.class);
        // The message's sort order is passed as the "id" extra.
        intent.putExtra("id", metric.getSortOrder());
        activity.startActivity(intent);
    }
}
