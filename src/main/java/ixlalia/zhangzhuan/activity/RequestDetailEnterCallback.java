/*
 * Login callback for RequestDetailEnterResultRunnable that calls the activity's followUser() again
 * after a successful re-login, and does nothing on failure.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class RequestDetailEnterCallback implements LoginCallback {
  final RequestDetailEnterResultRunnable task;

  RequestDetailEnterCallback(RequestDetailEnterResultRunnable task) {
    this.task = task;
  }

  public void onResult(boolean isSuccess, HashMap data,
      int requestCode) {
    if (isSuccess) {
      // retry
      task.task.activity.followUser();
    }
  }
}
