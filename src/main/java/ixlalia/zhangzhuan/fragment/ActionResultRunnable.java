/*
 * Applies a bidding-list result on the UI thread. It hides a progress view, shows the scroll view
 * and resets loading state by request code, then reacts to the response: a toast on null, a login
 * on count 2, or the response title on count 1.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.LoginTask;

final class ActionResultRunnable implements Runnable {
  final BiddingListThread owner;

  private final MessageInfo response;
  private final int code;
  private final List items;

  ActionResultRunnable(BiddingListThread biddingList, int requestCode,
      MessageInfo response, List items) {
    owner = biddingList;
    code = requestCode;
    this.response = response;
    this.items = items;
  }

  @Override
  public final void run() {
    owner.fragment.rootView.findViewById(2131099712).setVisibility(View.GONE);
    owner.fragment.scrollView.setVisibility(View.VISIBLE);
    // Codes 58 and 59 both clear viewCreated, 59 also ends the pull-to-refresh, and 60 ends the
    // list's load-more state and hides a second view. Other codes change neither.
    if (code == 58) owner.fragment.viewCreated = false;
    else if (code == 59) {
      owner.fragment.viewCreated = false;
      owner.fragment.scrollView.finishRefresh();
    }
    else if (code == 60) {
      owner.fragment.listView.resetLoading();
      owner.fragment.rootView.findViewById(2131099719)
          .setVisibility(View.GONE);
    }

    if (response == null) {
      Toast.makeText(owner.fragment.activity, owner.fragment.activity
          .getString(2131296261), Toast.LENGTH_SHORT)
          .show();
    }
    else {
      // Items are shown whenever they are non-null, even after a login is started or a toast
      // appears.
      if (response.getCount() == 2) new LoginTask(new ActionCallback(this),
          owner.fragment.activity, 58, true, false)
          .execute(new String[0]);
      else if (response.getCount() == 1) Toast.makeText(
          owner.fragment.activity, response.getTitle(),
          Toast.LENGTH_SHORT).show();

      if (items != null) BiddingTabFragment.showItems(owner.fragment,
          items);
    }
  }
}
