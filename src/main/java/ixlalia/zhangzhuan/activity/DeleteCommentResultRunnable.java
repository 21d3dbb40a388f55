/*
 * Runs on the UI thread after DeleteCommentThread's server call. It dismisses the loading dialog
 * and, on success, removes the matching comment from both item lists and its views from the post
 * layout. It then broadcasts the change and shows the server's message.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.Article;
import ixlalia.zhangzhuan.model.MessageInfo;

final class DeleteCommentResultRunnable implements Runnable {

    private final long messageId;
    private final MessageInfo result;
    final DeleteCommentThread owner;

    DeleteCommentResultRunnable(DeleteCommentThread owner, MessageInfo result,
                                 long messageId) {
        super();
        this.owner = owner;
        this.result = result;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        // The whole result is dropped if the screen is closing or no loading dialog was ever
        // created.
        if (!owner.activity.isFinishing() && owner.activity.loadingDialog != null) {
            if (owner.activity.loadingDialog.isShowing()) {
                owner.activity.loadingDialog.dismiss();
            }
            if (result == null) {
                Toast.makeText(owner.activity, owner.activity.getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Only status 0 changes local state; any other status just shows the server title
                // below.
                if (result.getCount() == 0) {
                    List list = owner.activity.circle.getRawItems();
                    int size = list.size();
                    // Scans from the end and stops at the first match, so only one comment with
                    // this creation time is removed. The raw list and the items list are removed
                    // at the same index, so they must stay in step.
                    for (int index = size - 1; index >= 0; index--) {
                        if (messageId == ((Article) list.get(index)).getCreatedAt()) {
                            list.remove(index);
                            owner.activity.circle.getItems().remove(index);
                            // Remove the comment's views, counted back from the end of the container
                            ViewGroup container = (ViewGroup) owner.activity
                                    .findViewById(R.id.post_layout);
                            // Each comment is assumed to take two children at the end. Example: 3
                            // comments, match at index=1, 10 children gives childIndex = 10 - 2 - 1 = 7, so
                            // children 7 and 6 go.
                            int childIndex = container.getChildCount() - (size - 1 - index) * 2 - 1;
                            // The guards keep child 0 in place: at childIndex 1 only child 1 is
                            // removed, and at 0 nothing is.
                            if (childIndex > 0) {
                                container.removeViewAt(childIndex);
                            }
                            if (childIndex > 1) {
                                container.removeViewAt(childIndex - 1);
                            }
                            break;
                        }
                    }
                    // Listeners are told with type 4, the circle timestamp as "id" and the deleted
                    // message id as "cat_id".
                    Intent intent = new Intent("ACTION_CIRCLE_UPDATE");
                    intent.putExtra("type", 4);
                    intent.putExtra("id", owner.activity.circle.getTimestamp());
                    intent.putExtra("cat_id", messageId);
                    owner.activity.sendBroadcast(intent);
                }
                // The server title is shown for every non-null result, success or not.
                Toast.makeText(owner.activity, result.getTitle(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
