/*
 * Reacts to a tap on a gift cell by reading the launching intent's type extra. If the extra is
 * absent, it defaults to -1 and an error toast is shown. A type of 2 opens the pay dialog for the
 * tapped item. Every other value opens the recharge dialog.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import ixlalia.zhangzhuan.model.ItemSummary;

final class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final PresentActivity activity;

    GiftItemClickListener(PresentActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ItemSummary itemSummary = this.activity.gridAdapter.getItemAt(position);
        // A null item at the tapped position is ignored.
        if (itemSummary != null) {
            int type = this.activity.getIntent().getIntExtra("type", -1);
            if (type == -1) {
                Toast.makeText(this.activity, "缺少选礼物目的参数", Toast.LENGTH_SHORT).show();
            } else if (type == 2) {
                PresentActivity.showPayDialog(this.activity, itemSummary);
            } else {
                PresentActivity.showRechargeDialog(this.activity, itemSummary);
            }
        }
    }
}
