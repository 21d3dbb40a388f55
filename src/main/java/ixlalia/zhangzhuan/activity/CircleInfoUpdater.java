/*
 * Runs on the UI thread with the result of a circle-detail load and updates the screen to match. A
 * null result shows a network error toast. Status 2 starts a LoginTask with request code 58 and no
 * callback. Status 1 shows the server's title. If the activity already holds a circle, the comment
 * bar and content are revealed and the circle is rendered, whatever the status was. The loading
 * bar is hidden in every case.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class CircleInfoUpdater implements Runnable {
    private final MessageInfo result;
    final LoadDetailThread owner;

    CircleInfoUpdater(LoadDetailThread loadDetailThread, MessageInfo messageInfo) {
        this.owner = loadDetailThread;
        this.result = messageInfo;
    }

    @Override
    public final void run() {
        // Nothing is touched once the activity is finishing, so views of a closing screen are
        // never updated.
        if (!this.owner.activity.isFinishing()) {
            if (this.result == null) {
                Toast.makeText(this.owner.activity, this.owner.activity
                        .getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (this.result.getCount() == 2) {
                new LoginTask(null, this.owner.activity,
                        58, true, false).execute(new String[0]);
            } else if (this.result.getCount() == 1) {
                Toast.makeText(this.owner.activity, this.result.getTitle(), Toast.LENGTH_SHORT)
                        .show();
            }
            // This check is separate from the status branches, so a circle loaded earlier is still
            // shown when this result carries an error.
            if (this.owner.activity.circle != null) {
                this.owner.activity.findViewById(R.id.push_comment_bar).setVisibility(View.VISIBLE);
                this.owner.activity.commentInput = (EditText) this.owner.activity
                        .findViewById(R.id.comment_input);
                // The comment box hint names the circle, for example "Alice" becomes "Alice的圈子"
                // placed into the hint_comment_to format.
                this.owner.activity.commentInput.setHint(String.format(this.owner.activity
                        .getString(R.string.hint_comment_to), this.owner.activity.circle.getName()
                        + "的圈子"));
                // The circle timestamp stored as the input's tag is the default reply target;
                // ReplyClickListener overwrites it when a specific comment is tapped.
                this.owner.activity.commentInput.setTag(Long.valueOf(this.owner.activity.circle
                        .getTimestamp()));
                this.owner.activity.findViewById(R.id.submit).setOnClickListener(
                        this.owner.activity);
                this.owner.activity.findViewById(R.id.content_scroller).setVisibility(View.VISIBLE);
                CircleDetailActivity.showCircle(this.owner.activity);
            }
            // The loading bar is hidden here on every path, including errors.
            this.owner.activity.findViewById(R.id.loading_bar).setVisibility(View.GONE);
        }
    }
}
