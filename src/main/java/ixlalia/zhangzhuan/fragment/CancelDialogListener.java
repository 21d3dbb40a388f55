/*
 * Cancel button handler for the owner's delete dialog: it only dismisses deleteDialog and deletes
 * nothing.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
  final CircleFragment owner;

  CancelDialogListener(CircleFragment circleFragment) {
    this.owner = circleFragment;
  }

  @Override
  public void onClick(View view) {
    owner.deleteDialog.dismiss();
  }
}
