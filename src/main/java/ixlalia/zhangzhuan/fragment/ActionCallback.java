/*
 * Receives the outcome of the LoginTask started by ActionResultRunnable and, only on success for
 * request code 58, has the bidding fragment load page 58.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class ActionCallback implements LoginCallback {
  final ActionResultRunnable updater;

  ActionCallback(ActionResultRunnable updater) {
    this.updater = updater;
  }

  @Override
  public final void onResult(boolean succeed, HashMap userData,
      int requestCode) {
    if (succeed && requestCode == 58) updater.owner.fragment
        .loadPage(58);
  }
}
