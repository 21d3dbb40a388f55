package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.MessageInfo;

final class DeleteMessageResultRunnable2 implements Runnable {

    private final long messageId;
    private final MessageInfo result;
    final DeleteMessageThread2 owner;

    DeleteMessageResultRunnable2(DeleteMessageThread2 deletemessagethread2, MessageInfo messageinfo,
                                 long l) {
        super();
        this.owner = deletemessagethread2;
        this.result = messageinfo;
        this.messageId = l;
    }

    @Override
    public final void run() {
        if (!owner.activity.isFinishing() && owner.activity.loadingDialog != null) {
            if (owner.activity.loadingDialog.isShowing()) {
                owner.activity.loadingDialog.dismiss();
            }
            if (result == null) {
                Toast.makeText(owner.activity, owner.activity.getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (result.getCount() == 0) {
                    List list = owner.activity.circle.getRawItems();
                    int i = list.size();
                    // Searches from the end. Only the first match is removed, from the data, the
                    // view list and the container.
                    for (int j = i - 1; j >= 0; j--) {
                        if (messageId == ((Article) list.get(j)).getCreatedAt()) {
                            list.remove(j);
                            owner.activity.circle.getItems().remove(j);
                            // Remove the comment's views, counted back from the end of the container
                            ViewGroup viewgroup = (ViewGroup) owner.activity
                                    .findViewById(R.id.post_layout);
                            // Each comment is assumed to take two children at the end. Example: 3
                            // comments, match at j=1, 10 children gives k = 10 - 2 - 1 = 7, so
                            // children 7 and 6 go.
                            int k = viewgroup.getChildCount() - (i - 1 - j) * 2 - 1;
                            // Index 0 is never removed, so a leading child always stays.
                            if (k > 0) {
                                viewgroup.removeViewAt(k);
                            }
                            if (k > 1) {
                                viewgroup.removeViewAt(k - 1);
                            }
                            break;
                        }
                    }
                    // Broadcast type 4 carries the circle id and the deleted comment id under
                    // "cat_id".
                    Intent intent = new Intent("ACTION_CIRCLE_UPDATE");
                    intent.putExtra("type", 4);
                    intent.putExtra("id", owner.activity.circle.getTimestamp());
                    intent.putExtra("cat_id", messageId);
                    owner.activity.sendBroadcast(intent);
                }
                Toast.makeText(owner.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
