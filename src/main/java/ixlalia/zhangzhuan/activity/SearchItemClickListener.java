/*
 * Opens the detail screen for a tapped search result, passing that result's username entry as the
 * username extra.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final ModelSearchActivity activity;

    SearchItemClickListener(ModelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes the adapter's current list, so the adapter must still hold the rows
        // the list view shows.
        HashMap itemMap = this.activity.adapter.getItemMap(position);
        Intent intent = new Intent(this.activity, InfoDetailActivity.class);
        intent.putExtra("username", (String) itemMap.get("username"));
        this.activity.startActivity(intent);
    }
}
