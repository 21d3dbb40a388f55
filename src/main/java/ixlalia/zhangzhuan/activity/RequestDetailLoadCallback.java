/*
 * Login callback for RequestDetailLoadResultRunnable: after a successful re-login it resets
 * pageIndex to 0 and reloads the detail from the first page.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class RequestDetailLoadCallback implements LoginCallback {
  final RequestDetailLoadResultRunnable task;

  RequestDetailLoadCallback(RequestDetailLoadResultRunnable task) {
    this.task = task;
  }

  public void onResult(boolean isSuccess, HashMap data, int requestCode) {
    if (isSuccess) {
      task.task.activity.pageIndex = 0;
      task.task.activity.loadDetail();
    }
  }
}
