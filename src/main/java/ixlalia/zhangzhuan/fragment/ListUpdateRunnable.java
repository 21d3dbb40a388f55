/*
 * Applies one finished page load from a MessageListThread to its host fragment's views and list;
 * it touches views, so it has to run on the main thread. It hides the progress layout and merges
 * items into circleList according to loadType. It then acts on the MessageInfo status: no result
 * shows a network toast, count 2 starts a LoginTask, and count 0 refreshes the adapter, cover and
 * new-message banner. Any other count shows the result title.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.ItemGroup;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

import mivarel.cjx.component.download.ImageLoader2;

final class ListUpdateRunnable implements Runnable {
  private final int loadType;
  private final ArrayList items;
  private final MessageInfo result;
  private final String tag;
  private final int messageCount;
  private final String imageUrl;

  final MessageListThread owner;

  ListUpdateRunnable(
      MessageListThread host, int type, ArrayList list, MessageInfo info, String tag, int count,
      String imageUrl) {
    this.owner = host;
    this.loadType = type;
    this.items = list;
    this.result = info;
    this.tag = tag;
    this.messageCount = count;
    this.imageUrl = imageUrl;
  }

  @Override
  public void run() {
    this.owner.host.rootView.findViewById(R.id.progressLayout)
        .setVisibility(View.GONE);
    owner.host.refreshScrollView.setVisibility(View.VISIBLE);

    // Types 58 and 59 replace circleList with the incoming list object itself, and 59 also resets
    // the scroll view; 60 appends, and any other type leaves the list alone.
    if (loadType == 58) {
      owner.host.refreshing = false;
      owner.host.circleList = items;
    } else if (loadType == 59) {
      owner.host.refreshing = false;
      owner.host.refreshScrollView.reset();
      owner.host.circleList = items;
    } else if (loadType == 60) {
      // If either list is null nothing is appended, but loading is still reset and the failure
      // view is still hidden.
      if (owner.host.circleList != null
          && items != null) {
        int hc = owner.host.circleList.size();
        if (hc > 0) {
          // only the last 8 loaded items are checked for duplicates
          int limit = hc > 8 ? 8
              : hc;
          ArrayList<ItemGroup> temp = new ArrayList<ItemGroup>();
          ItemGroup item;
          // Once one item passes, add turns false and every later item is appended without a
          // check. Example: with 20 held items, limit is 8, so the compared indices are 19 down to
          // 12. Incoming A, which matches one of them, is skipped; B is kept; C, which comes after
          // B, is kept without comparison.
          boolean add = true;
          for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            item = (ItemGroup) iterator.next();
            boolean isOK = true;
            if (add) {
              for (int index = 0; index < limit; index += 1) {
                ItemGroup history = (ItemGroup) owner.host.circleList
                    .get(hc - index - 1);
                if (history.getTimestamp() == item.getTimestamp()) {
                  isOK = false;
                  break;
                }
              }
            }
            if (isOK) {
              temp.add(item);
              add = false;
            }
          }
          owner.host.circleList.addAll(temp);
          // The incoming list is emptied after the merge; the branch for an empty circleList below
          // leaves it filled.
          items.clear();
        } else
          owner.host.circleList.addAll(items);
      }
      owner.host.listView.resetLoading();
      owner.host.rootView.findViewById(R.id.load_fail).setVisibility(
          View.GONE);
    }
    if (result == null) {
      Toast.makeText(
          owner.host.mainActivity,
          owner.host.mainActivity.getString(R.string.uneasy_network),
          Toast.LENGTH_SHORT).show();
    } else if (result.getCount() == 2) {
      LoginTask task = new LoginTask(null, owner.host.mainActivity,
          loadType, true, false);
      task.execute(new String[0]);
    } else if (result.getCount() == 0) {
      owner.host.updateAdapter();
      owner.host.showCover(tag);
      // The new-message flag is raised only when the dot was hidden. The banner first shows the
      // default bitmap, then the remote image when a URL is given. The text is the count plus a
      // fixed suffix, so 3 gives "3条新消息".
      if (messageCount > 0) {
        if (owner.host.messageDot.getVisibility() != View.VISIBLE) {
          owner.host.mainActivity.app.setNewMessageFlag(1);
          owner.host.messageDot.setVisibility(View.VISIBLE);
        }
        owner.host.bannerView.setImageBitmap(owner.host.mainActivity.app
            .getDefaultBitmap());
        if (imageUrl != null && imageUrl.length() > 0) {
          owner.host.bannerView.setTag(ImageLoader2.urlTag, imageUrl);
          ImageLoader2.getInstance().load(owner.host.mainActivity, owner.host.bannerView,
              imageUrl);
        }
        owner.host.balanceView.setText(new StringBuilder(String
            .valueOf(messageCount)).append("条新消息").toString());
      } else {
        owner.host.messageDot.setVisibility(View.GONE);
        owner.host.bannerView.setImageBitmap(null);
        owner.host.balanceView.setText(null);
      }
      if (loadType == 58)
        owner.host.listView.setSelection(0);
    } else {
      Toast.makeText(owner.host.mainActivity, result.getTitle(),
          Toast.LENGTH_SHORT).show();
    }
  }
}
