/*
 * Fetches one red packet's details on a background thread and hands the parsed pieces to
 * DetailResultRunnable on the UI thread. The response content is a JSON object whose 'list' string
 * is itself a JSON object. That inner object holds content, title, photo, name and a nested 'list'
 * of bid records. A result is delivered on failure too, with null for every field that could not
 * be read.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class DetailLoadThread extends Thread {
    final RedpacketDetailActivity activity;

    DetailLoadThread(RedpacketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The request is keyed by the activity's redPacketId; a count of 0 in the reply marks
        // success.
        MessageInfo request = ApiClient.request("stickred_detailed.php?", "id", Long.valueOf(this.activity.redPacketId));
        List list = null;
        String name = null;
        String photo = null;
        String title = null;
        String detailContent = null;
        if (request != null && request.getCount() == 0) {
            String content = request.getContent();
            String listJson = null;
            if (content != null && content.length() > 0) {
                // A missing key throws JSONException; fields read before it (in the order list,
                // content, title, photo, name) are kept and the rest stay null.
                try {
                    content = new JSONObject(content).getString("list");
                    if (content != null && content.length() > 0) {
                        JSONObject detail = new JSONObject(content);
                        listJson = detail.getString("list");
                        detailContent = detail.getString("content");
                        title = detail.getString("title");
                        photo = detail.getString("photo");
                        name = detail.getString("name");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This runs on every successful request, even when listJson is still null.
            list = JsonParser.parseOrderItemList(listJson);
        }
        // This is posted on every outcome, so the screen can leave its loading state even after a
        // failed request.
        this.activity.runOnUiThread(new DetailResultRunnable(this, request, name, photo, title, detailContent, list));
    }
}
