/*
 * A background thread that sends the message fid and the content to messageadd.php. On a
 * successful reply it reads the new message id, then hands everything to MessageAddCallback on the
 * UI thread. The network call runs here, off the main thread, and only the callback touches views.
 */
package ixlalia.zhangzhuan.fragment;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class MessageAddThread extends Thread {
    private final String content;
    private final long fid;
    private final String nickname;
    private final long parentId;
    private final String avatarUrl;
    final CircleFragment host;

    MessageAddThread(CircleFragment circleFragment, long fid, String content, long parentId, String nickname, String avatarUrl) {
        this.host = circleFragment;
        this.fid = fid;
        this.content = content;
        this.parentId = parentId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public final void run() {
        MessageInfo result = ApiClient.request("messageadd.php?", "message_fid", Long.valueOf(fid), "content", content);
        // The id stays -1 when the request fails or the status is not 0; the callback uses newId
        // only on status 0.
        long messageId = -1;
        if (result != null && result.getCount() == 0) {
            messageId = JsonParser.parseListLong(result.getContent()).longValue();
        }
        // nickname and avatarUrl are never sent to the server; they only pass through for the
        // local insert.
        host.mainActivity.runOnUiThread(new MessageAddCallback(this, result, messageId, parentId, nickname, content, avatarUrl));
    }
}
