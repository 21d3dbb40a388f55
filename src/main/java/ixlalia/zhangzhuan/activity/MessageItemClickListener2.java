/*
 * Opens the screen that matches a tapped message's type, then clears that message's counter in the
 * store and in its row.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.model.ProgressItem;

final class MessageItemClickListener2 implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    MessageItemClickListener2(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ProgressItem item = (ProgressItem) adapterView.getAdapter().getItem(position);
        Intent intent;
        // The type comes from getTotal. Values 1 and 2 open a chat, using the subtitle as name and
        // the url as username; 3 opens visitors; 4 opens signing confirmation; any other value
        // opens nothing.
        switch (item.getTotal()) {
            case 1:
            case 2:
                intent = new Intent(this.activity, ChatActivity.class);
                intent.putExtra("name", item.getSubtitle());
                intent.putExtra("username", item.getUrl());
                this.activity.startActivity(intent);
                break;
            case 3:
                this.activity.startActivity(new Intent(this.activity, VisitorsActivity.class));
                break;
            case 4:
                intent = new Intent(this.activity, SigningComfirmActivity.class);
                this.activity.startActivity(intent);
                break;
        }
        // This reset runs for every tapped item, and updateTotal writes the zero back through the
        // message store.
        item.setProgress(0);
        this.activity.messageStore.updateTotal(item);
        this.activity.messageAdapter.hideIcon(view);
    }
}
