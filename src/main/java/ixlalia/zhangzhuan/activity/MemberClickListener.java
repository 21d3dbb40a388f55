/*
 * Opens the profile of the member behind a tapped comment row, using the row's BidRecord title as
 * the username; tapping the signed-in user's own row does nothing.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.BidRecord;

final class MemberClickListener implements AdapterView.OnItemClickListener {
    final RedpacketDetailActivity activity;

    MemberClickListener(RedpacketDetailActivity redpacketDetailActivity) {
        this.activity = redpacketDetailActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the list header
        if (position != 0) {
            // Positions are shifted by one past the header, so position 3 maps to adapter item 2.
            BidRecord itemAt = this.activity.adapter.getItemAt(position - 1);
            String title = itemAt.getTitle();
            if (ModelApplication.token == null || !title.equals(ModelApplication.userInfo.getUsername())) {
                Intent intent = new Intent(this.activity, InfoDetailActivity.class);
                intent.putExtra("username", itemAt.getTitle());
                this.activity.startActivity(intent);
            }
        }
    }
}
