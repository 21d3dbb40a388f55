/*
 * Runs on the UI thread after AuthenticationUploadThread's upload. On success, it stores the
 * returned real-name data in the shared user info and returns it to the caller before finishing.
 * In every case it also tells the user the outcome.
 */
package ixlalia.zhangzhuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.HashMap;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.JsonParser;

final class AuthenticationUploadResultRunnable implements Runnable {
    final AuthenticationUploadThread task;
    private final MessageInfo response;

    AuthenticationUploadResultRunnable(AuthenticationUploadThread task, MessageInfo response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public final void run() {
        // The loading dialog is dismissed first, whatever the outcome.
        this.task.activity.loadingDialog.dismiss();
        if (this.response == null) {
            Toast.makeText(this.task.activity, this.task.activity.getString(2131296261), Toast.LENGTH_SHORT).show();
        } else {
            // On count 0, the parsed real-name title and value update ModelApplication.userInfo
            // and go back to the caller as extras with RESULT_OK, and then the activity finishes.
            if (this.response.getCount() == 0) {
                Intent intent = new Intent();
                HashMap map = JsonParser.parseRealNameInfo(this.response.getContent());
                String realNameTitle = (String) map.get("realnametitle");
                int realName = ((Integer) map.get("realname")).intValue();
                ModelApplication.userInfo.setRealNameTitle(realNameTitle);
                ModelApplication.userInfo.setRealName(realName);
                intent.putExtra("realname", realName);
                intent.putExtra("realnametitle", realNameTitle);
                this.task.activity.setResult(Activity.RESULT_OK, intent);
                this.task.activity.finish();
            }
            // This runs for every non-null response, so the server's title is shown after a
            // success as well as after a failure.
            Toast.makeText(this.task.activity, this.response.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }
}
