/*
 * Worker thread that sends one selection request for a ChannelItem and posts the response,
 * together with the same item, to the UI thread as an ApplyManagerSelectResultRunnable.
 */
package ixlalia.zhangzhuan.activity;

import ixlalia.zhangzhuan.model.ChannelItem;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;

final class ApplyManagerSelectThread extends Thread {
    private final ChannelItem applyRecord;
    final ApplyManagerActivity activity;

    ApplyManagerSelectThread(ApplyManagerActivity applyManagerActivity, ChannelItem applyRecord) {
        this.activity = applyManagerActivity;
        this.applyRecord = applyRecord;
    }

    @Override
    public final void run() {
        // Sends the activity's intent action as id and the record's tag as user_id.
        MessageInfo message = ApiClient.request("beansenternameselected.php?", new Object[]{"id", this.activity.getIntent().getAction(), "user_id", this.applyRecord.getTag()});
        this.activity.runOnUiThread(new ApplyManagerSelectResultRunnable(this, message, this.applyRecord));
    }
}
