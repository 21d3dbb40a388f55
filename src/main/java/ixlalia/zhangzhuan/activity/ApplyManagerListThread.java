/*
 * Worker thread that fetches the apply list for ApplyManagerActivity. It parses the reply into
 * ChannelItem records and posts both the raw response and the records to the UI thread in an
 * ApplyManagerListResultRunnable.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class ApplyManagerListThread extends Thread {
    final ApplyManagerActivity activity;

    ApplyManagerListThread(ApplyManagerActivity applyManagerActivity) {
        this.activity = applyManagerActivity;
    }

    @Override
    public final void run() {
        // The activity's intent action is sent as the id parameter.
        MessageInfo message = ApiClient.request("beansenternamelist.php?", new Object[]{"id", this.activity.getIntent().getAction()});
        List applyRecords = null;
        // The records are parsed whenever a response arrives, before its count is checked; a null
        // response leaves the records null.
        if (message != null) {
            applyRecords = JsonParser.parseChannelItemList(message.getContent());
        }
        this.activity.runOnUiThread(new ApplyManagerListResultRunnable(this, message, applyRecords));
    }
}
