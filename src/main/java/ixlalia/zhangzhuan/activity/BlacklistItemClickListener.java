/*
 * Item click handler for the blacklist: it looks up the clicked Banner in the activity's adapter
 * by position and opens the remove dialog with its title and subtitle.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.model.Banner;

final class BlacklistItemClickListener implements AdapterView.OnItemClickListener {
    final BlacklistActivity activity;

    BlacklistItemClickListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        Banner order = activity.adapter.getItemAt(pos);
        activity.showRemoveDialog(order.getTitle(), order.getSubtitle());
    }
}
