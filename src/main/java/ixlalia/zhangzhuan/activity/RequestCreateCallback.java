/*
 * Login callback for RequestCreateResultRunnable: after a successful re-login it calls the
 * activity's submit() again, and a failed login does nothing.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class RequestCreateCallback implements LoginCallback {
  final RequestCreateResultRunnable task;

  RequestCreateCallback(RequestCreateResultRunnable task) {
    this.task = task;
  }

  public void onResult(boolean isSuccess, HashMap data,
      int requestCode) {
    if (isSuccess) {
      task.task.activity.submit();
    }
  }
}
