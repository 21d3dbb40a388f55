package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.model.Metric;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final CircleMsgActivity activity;

    MessageItemClickListener(CircleMsgActivity circlemsgactivity) {
        super();
        this.activity = circlemsgactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The row position indexes the adapter list directly. The metric's sort order is passed as
        // the "id" extra.
        Metric metric = activity.adapter.getMessage(i);
        Intent intent = new Intent(activity, CircleDetailActivity.class);
        intent.putExtra("id", metric.getSortOrder());
        activity.startActivity(intent);
    }
}
