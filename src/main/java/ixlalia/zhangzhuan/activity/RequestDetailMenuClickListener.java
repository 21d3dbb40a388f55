/*
 * Menu click handler that always dismisses the menu dialog first, then passes the clicked view's
 * text to RequestDetailActivity.startAction.
 */
package ixlalia.zhangzhuan.activity;

import android.view.View;
import android.widget.TextView;

import ixlalia.zhangzhuan.R;

final class RequestDetailMenuClickListener implements View.OnClickListener {
  final RequestDetailActivity activity;

  RequestDetailMenuClickListener(RequestDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    activity.menuDialog.dismiss();
    // The close button only closes the menu.
    if (view.getId() == R.id.close_button) {
      return;
    }
    // Any menu view other than the close button must be a TextView, because its label text is the
    // argument given to startAction.
    TextView textView = (TextView) view;
    RequestDetailActivity.startAction(activity, textView.getText().toString());
  }
}
