/*
 * Applies the gift-list result from GiftListThread on the UI thread, and does nothing if the
 * activity is already finishing. It first hides the loading view. A null response shows the
 * network error toast. A count of 0 hands the parsed items to PresentActivity.showGifts. Any other
 * count, including 2, toasts the response title with no login retry.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;

final class GiftListResultRunnable implements Runnable {
    final GiftListThread parent;
    private final List items;
    private final MessageInfo response;

    GiftListResultRunnable(GiftListThread parent, MessageInfo response, List items) {
        this.parent = parent;
        this.response = response;
        this.items = items;
    }

    public final void run() {
        if (!this.parent.activity.isFinishing()) {
            this.parent.activity.findViewById(R.id.pager_loading).setVisibility(View.GONE);
            if (this.response == null) {
                Toast.makeText(this.parent.activity, this.parent.activity.getString(R.string.data_network_error), Toast.LENGTH_SHORT).show();
                return;
            } else if (this.response.getCount() == 0) {
                PresentActivity.showGifts(this.parent.activity, this.items);
                return;
            } else {
                Toast.makeText(this.parent.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
