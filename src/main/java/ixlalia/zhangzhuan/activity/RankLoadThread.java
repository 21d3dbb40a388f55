package ixlalia.zhangzhuan.activity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

/**
 * Loads the rank list off the UI thread. A RankResultRunnable is always posted, even on failure.
 */
final class RankLoadThread extends Thread {
    final RedpacketRankActivity activity;

    RankLoadThread(RedpacketRankActivity redpacketRankActivity) {
        this.activity = redpacketRankActivity;
    }

    @Override
    public final void run() {
        String str = null;
        MessageInfo request = ApiClient.request("red_list.php", new Object[0]);
        List parseUserInfoList;
        // Parsing happens only when the request came back with count 0. The "list" and "title"
        // keys are both optional; a missing one leaves its value null.
        if (request != null && request.getCount() == 0) {
            JSONObject parseListObject = JsonParser.parseListObject(request.getContent());
            parseUserInfoList = null;
            try {
                parseUserInfoList = parseListObject.has("list") ? JsonParser.parseUserInfoList(parseListObject.getString("list")) : null;
                if (parseListObject.has("title")) {
                    str = parseListObject.getString("title");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            parseUserInfoList = null;
        }
        this.activity.runOnUiThread(new RankResultRunnable(this, request, str, parseUserInfoList));
    }
}
