/*
 * Login callback for the wallet: any successful login, whatever its request code, reloads the
 * wallet through the fragment's ensureLoaded.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class RefreshCallback implements LoginCallback {
  final WalletUpdater updater;

  RefreshCallback(WalletUpdater updater) {
    this.updater = updater;
  }

  @Override
  public final void onResult(boolean succeed, HashMap userData,
      int requestCode) {
    if (succeed) updater.loader.fragment.ensureLoaded();
  }
}
