/*
 * Posts the chosen action type and the config's task id to activitysubmit.php on a background
 * thread. It then hands the MessageInfo result, possibly null, to SubmitResultRunnable on the UI
 * thread. The owner's context must be an Activity for that hand-off.
 */
package ixlalia.zhangzhuan.adapter;

import android.app.Activity;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class SubmitThread extends Thread {
    final RadioVoteListener owner;
    
    private final int actionType;
    
    SubmitThread(RadioVoteListener owner, int actionType)
    {
        this.owner = owner;
        this.actionType = actionType;
    }

    public void run() {     
               
        MessageInfo message = ApiClient.request("activitysubmit.php?",                           
                                                "data", actionType,"id",owner.config.getTaskId());
        ((Activity)owner.owner.context).runOnUiThread(
                new SubmitResultRunnable(this,message));
    }    
}
