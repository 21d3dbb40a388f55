/*
 * Login callback for RequestDetailReplyResultRunnable that calls submitComment() again after a
 * successful re-login, and ignores a failed one.
 */
package ixlalia.zhangzhuan.activity;

import java.util.HashMap;

import ixlalia.zhangzhuan.util.LoginCallback;

final class RequestDetailReplyCallback implements LoginCallback {
  final RequestDetailReplyResultRunnable task;

  RequestDetailReplyCallback(RequestDetailReplyResultRunnable task) {
    this.task = task;
  }

  public void onResult(boolean isSuccess, HashMap data,
      int requestCode) {
    if (isSuccess) {
      // retry
      task.task.activity.submitComment();
    }
  }
}
