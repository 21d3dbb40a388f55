/*
 * Click handler that opens InfoDetailActivity for this detail's user, passing the activity's
 * userName as the "username" extra.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Intent;
import android.view.View;

final class RequestDetailUserClickListener implements View.OnClickListener {
  final RequestDetailActivity activity;

  RequestDetailUserClickListener(RequestDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    Intent intent = new Intent(activity, InfoDetailActivity.class);
    intent.putExtra("username", activity.userName);
    activity.startActivity(intent);
  }
}
