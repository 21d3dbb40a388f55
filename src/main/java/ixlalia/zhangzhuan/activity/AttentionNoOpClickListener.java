/*
 * Click listener whose onClick does nothing; AttentionAdapter creates one and keeps it in its
 * itemClickListener field.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;

final class AttentionNoOpClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;

    AttentionNoOpClickListener(AttentionAdapter friendListAdapter) {
        this.adapter = friendListAdapter;
    }

    @Override
    public final void onClick(View v) {
    }
}
