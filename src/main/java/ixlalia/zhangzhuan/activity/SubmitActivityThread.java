/*
 * Submits an activity choice with the owner's task id on a worker thread and shows the reply
 * through ShowResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class SubmitActivityThread extends Thread {

    final CountDownModeListener owner;
    private final int type;

    SubmitActivityThread(CountDownModeListener owner, int type) {
        super();
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void run() {
        // The type goes as "data" and the task id as "id".
        MessageInfo result = ApiClient.request("activitysubmit.php?",
                "data", Integer.valueOf(type), "id", Long.valueOf(owner.activity.action.getTaskId()));
        owner.activity.runOnUiThread(new ShowResultRunnable(this, result));
    }
}
