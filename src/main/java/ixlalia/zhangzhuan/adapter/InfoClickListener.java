/*
 * Opens InfoDetailActivity for the tapped row. It reads the ConfigEntry that InfoAdapter.getView
 * stored on the image under R.string.title and passes the entry's code as the "username" extra.
 */
package ixlalia.zhangzhuan.adapter;

import android.content.Intent;
import android.view.View;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.InfoDetailActivity;
import ixlalia.zhangzhuan.model.ConfigEntry;

final class InfoClickListener implements View.OnClickListener {
    final InfoAdapter adapter;

    InfoClickListener(
            InfoAdapter infoAdapter) {
        adapter = infoAdapter;
    }

    @Override
    public final void onClick(View view) {
        ConfigEntry info = (ConfigEntry)
                view.getTag(R.string.title);

        Intent intent = new Intent(adapter.context, InfoDetailActivity.class);
        intent.putExtra("username", info.getCode());
        adapter.context.startActivity(intent);
    }
}
