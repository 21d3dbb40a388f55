/*
 * Posts a new message with its image parameters on a worker thread and keeps retrying until the
 * server answers. Nothing is reported back to the activity.
 */
package ixlalia.zhangzhuan.activity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class SendMessageThread extends Thread {

    private final ArrayList params;
    private final String content;
    final CirclePublishActivity activity;

    SendMessageThread(CirclePublishActivity activity, ArrayList params, String content) {
        super();
        this.activity = activity;
        this.params = params;
        this.content = content;
    }

    @Override
    public final void run() {
        boolean sending = true;
        // Preferences are read once, but the location is looked up again on every attempt.
        SharedPreferences preferences = activity.getSharedPreferences(
                activity.getString(R.string.const_preference),
                Context.MODE_PRIVATE);
        // Retry every two seconds until the server answers with status 0 or 2
        while (sending) {
            // The area sent is the saved "location" preference, or the default address string if
            // none is saved.
            MessageInfo result = ApiClient.postFormList("messageadd.php?",
                    params, new String[]{"case", "add",
                    "token", activity.token,
                    "content", content,
                    "area", preferences.getString("location",
                    activity.getString(R.string.default_address))});
            // && binds tighter than ||, so a retry happens when there is no result or the status
            // is neither 0 nor 2. Status 1 keeps retrying; status 2 stops.
            if (result == null || result.getCount() != 0 && result.getCount() != 2) {
                try {
                    // An interrupt is only logged and the loop goes on, so this thread cannot be
                    // stopped by interrupting it.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                sending = false;
            }
        }

    }
}
