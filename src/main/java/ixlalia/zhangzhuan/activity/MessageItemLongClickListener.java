package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.model.ProgressItem;

final class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageActivity activity;

    MessageItemLongClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only type 1 items open the detail dialog and consume the long press. Other items return
     * false, which leaves the long press unconsumed, so the list may still deliver a click.
     */
    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        ProgressItem item = this.activity.messageAdapter.getMessage(position);
        if (item.getTotal() == 1) {
            MessageActivity.showConfirmDialog(this.activity, item);
            return true;
        }
        return false;
    }
}
