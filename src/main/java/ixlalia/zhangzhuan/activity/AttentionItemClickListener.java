/*
 * Opens InfoDetailActivity for the contact tapped in AttentionActivity's list, passing a username
 * extra read through the activity's adapter.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    final AttentionActivity activity;

    AttentionItemClickListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, InfoDetailActivity.class);
        // The username extra comes from the getDate() value of the contact at the tapped position.
        intent.putExtra("username", this.activity.contactAdapter.getItemAt(position).getDate());
        this.activity.startActivity(intent);
    }
}
