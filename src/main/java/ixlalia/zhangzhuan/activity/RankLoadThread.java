/*
 * Loads the red packet ranking on a background thread. It requests red_list.php, parses the
 * reply's user list and title, and posts the result to RankResultRunnable on the UI thread.
 */
package ixlalia.zhangzhuan.activity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class RankLoadThread extends Thread {
    final RedpacketRankActivity activity;

    RankLoadThread(RedpacketRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String title = null;
        MessageInfo request = ApiClient.request("red_list.php", new Object[0]);
        List users;
        // Only status 0 is parsed; any other status or a null reply leaves users null.
        if (request != null && request.getCount() == 0) {
            JSONObject listObject = JsonParser.parseListObject(request.getContent());
            users = null;
            // A missing 'list' key gives null users; a JSON error after the users are parsed keeps
            // them but leaves title null.
            try {
                users = listObject.has("list") ? JsonParser.parseUserInfoList(listObject.getString("list")) : null;
                if (listObject.has("title")) {
                    title = listObject.getString("title");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            users = null;
        }
        this.activity.runOnUiThread(new RankResultRunnable(this, request, title, users));
    }
}
