/*
 * Confirm button handler for the owner's delete dialog: it dismisses deleteDialog, then deletes
 * the circle whose id is in deleteTargetId at the moment of the click.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {
  final CircleFragment owner;

  ConfirmDialogListener(CircleFragment circleFragment) {
    this.owner = circleFragment;
  }

  @Override
  public void onClick(View view) {
    owner.deleteDialog.dismiss();
    owner.deleteCircle(owner.deleteTargetId);
  }
}
