/*
 * Handles the registration submit result on the UI thread. A null response shows a network error.
 * On count 0 the content is parsed as JSON, and a body with a "list" key finishes the activity
 * with RESULT_OK. The server's title is then shown for every non-null response, success included.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterSubmitResultRunnable implements Runnable {
  final RegisterSubmitTask task;
  private final MessageInfo response;

  RegisterSubmitResultRunnable(RegisterSubmitTask task, MessageInfo response) {
    this.task = task;
    this.response = response;
  }

  /**
   * The whole result is ignored unless the loading dialog is still showing, and in that case the
   * dialog is dismissed before anything else.
   */
  public void run() {
    // visual
    if (task.activity.loadingDialog.isShowing()) {
      task.activity.loadingDialog.dismiss();
      // action
      if (response == null) {
        Toast.makeText(task.activity,
            task.activity.getString(R.string.common_network_error),
            Toast.LENGTH_SHORT).show();
      } else {
        if (response.getCount() == 0) {
          try {
            JSONObject jsonObject = new JSONObject(response.getContent());
            // Success needs a "list" key. The profile fills userInfo, and the password goes
            // back to the caller as the intent action.
            if(jsonObject.has("list")) {
              JsonParser.fillProfile(jsonObject.getString("list"), 
                  ModelApplication.userInfo);
              Intent intent = new Intent();
              intent.setAction(task.activity.passwordEdit.getText().toString());
              task.activity.setResult(Activity.RESULT_OK, intent);
              task.activity.finish();
            }
          } catch (JSONException e) {
            // A malformed body, or one without a "list" key, leaves the activity open, and only
            // the title toast follows.
            e.printStackTrace();
          }
        }
        Toast.makeText(task.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
