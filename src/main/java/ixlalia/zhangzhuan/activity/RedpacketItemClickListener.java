package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.model.BiddingRecord;

/**
 * Opens a tapped packet row. The row's time value serves as the packet id, matching the key that
 * updateStatus searches by.
 */
final class RedpacketItemClickListener implements AdapterView.OnItemClickListener {
    final RedpacketActivity activity;

    RedpacketItemClickListener(RedpacketActivity redpacketActivity) {
        this.activity = redpacketActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BiddingRecord item = this.activity.adapter.getItemAt(position);
        // Count 2 is the status set after a successful grab. Such rows go straight to the detail
        // screen; all others go through showPacketDialog.
        if (item.getCount() == 2) {
            Intent intent = new Intent(this.activity, RedpacketDetailActivity.class);
            intent.putExtra("id", item.getTime());
            this.activity.startActivity(intent);
            return;
        }
        RedpacketActivity.showPacketDialog(this.activity, item.getTime(), item.getCount(), item.getImageUrl(), item.getContent());
    }
}
