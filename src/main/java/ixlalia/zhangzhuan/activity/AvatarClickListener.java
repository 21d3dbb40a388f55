/*
 * Opens the profile screen for the username stored as the clicked view's tag, unless that user is
 * the one signed in. RedpacketListAdapter installs it on each row's avatar and sets that tag on
 * every bind.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

import ixlalia.zhangzhuan.ModelApplication;

final class AvatarClickListener implements View.OnClickListener {
    final RedpacketListAdapter adapter;

    AvatarClickListener(RedpacketListAdapter redpacketListAdapter) {
        this.adapter = redpacketListAdapter;
    }

    @Override
    public final void onClick(View view) {
        String username = (String) view.getTag();
        if (ModelApplication.token == null || !username.equals(ModelApplication.userInfo.getUsername())) {
            Intent intent = new Intent(this.adapter.activity, InfoDetailActivity.class);
            intent.putExtra("username", username);
            this.adapter.activity.startActivity(intent);
        }
    }
}
