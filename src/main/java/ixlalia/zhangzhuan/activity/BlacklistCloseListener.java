/*
 * Click handler that finishes the blacklist activity it holds, closing that screen.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class BlacklistCloseListener implements View.OnClickListener {
    final BlacklistActivity activity;

    BlacklistCloseListener(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
