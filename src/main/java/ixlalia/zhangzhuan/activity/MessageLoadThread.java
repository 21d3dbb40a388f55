/*
 * Downloads the message list on a background thread and saves the new messages in the activity's
 * message store. It then merges in local messages whose user the server did not return and posts
 * the merged list to MessageLoadUpdater. The server list ends up reversed, with the kept local
 * messages appended after it in their existing order.
 */
package ixlalia.zhangzhuan.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.model.ProgressItem;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class MessageLoadThread extends Thread {
    final MessageActivity activity;

    MessageLoadThread(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessageInfo messageInfo = ApiClient.request("information.php?", new Object[0]);
        List messages = null;
        // Reversing and merging happen only for a count of 0 and a non-null parsed list; otherwise
        // the raw parse result, possibly null, is posted.
        if (messageInfo != null && messageInfo.getCount() == 0) {
            messages = JsonParser.parseMessageList(this.activity, messageInfo.getContent());
            if (messages != null) {
                int len = messages.size();
                List copy = new ArrayList();
                if (len > 0) {
                    // reverse the server order
                    for (int i = len - 1; i >= 0; i--) {
                        copy.add((ProgressItem) messages.get(i));
                    }
                    // Walking the reversed copy from its end saves items in the server's original
                    // order: server A, B, C gives copy C, B, A, then saves A, B, C.
                    for (int i = len - 1; i >= 0; i--) {
                        ProgressItem item = (ProgressItem) copy.get(i);
                        // Items whose url equals the literal 123 are not saved, and nothing is
                        // saved without a store; these items still appear in the posted list.
                        if (this.activity.messageStore != null && !item.getUrl().equals("123")) {
                            this.activity.messageStore.save(item);
                        }
                    }
                }
                // keep local messages whose user is not in the server response
                if (this.activity.messages != null) {
                    Iterator iter = this.activity.messages.iterator();
                    List notInMessages = new ArrayList();
                    while (iter.hasNext()) {
                        ProgressItem curMessage = (ProgressItem) iter.next();
                        boolean bool = false;
                        Iterator iterator = copy.iterator();
                        // Users are matched by getUrl, and one match in the server list is enough
                        // to drop the local message.
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            } else if (((ProgressItem) iterator.next()).getUrl().equals(curMessage.getUrl())) {
                                bool = true;
                                break;
                            }
                        }
                        if (!bool) {
                            notInMessages.add(curMessage);
                        }
                    }
                    copy.addAll(notInMessages);
                }
                messages = copy;
            }
        }
        this.activity.runOnUiThread(new MessageLoadUpdater(this, messageInfo, messages));
    }
}
