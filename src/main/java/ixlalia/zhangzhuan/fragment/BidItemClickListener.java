/*
 * Handles taps on bidding list rows. With no token and no login screen open, it opens the login
 * screen; otherwise it opens the detail screen for the tapped record.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.activity.BidDetailActivity;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.model.TransactionRecord;

final class BidItemClickListener implements AdapterView.OnItemClickListener {

  final BiddingTabFragment fragment;

  BidItemClickListener(BiddingTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView parent, View target,
      int pos, long id) {
    // The login screen opens once at a time. While loginShowing is true, later taps with no user go
    // on to the detail screen.
    if (ModelApplication.token == null && !ModelApplication.loginShowing) {
      ModelApplication.loginShowing = true;
      fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }
    else {
      TransactionRecord entry = fragment.adapter.itemAt(pos);
      // A position with no record makes the tap do nothing.
      if (entry == null) return;
      Intent intent = new Intent(fragment.activity,
          BidDetailActivity.class);
      // The record's user id goes out as "username" and its status as "id". The detail screen is
      // started for a result under request code 5.
      intent.putExtra("username", entry.getUserId());
      intent.putExtra("id", entry.getStatus());
      fragment.startActivityForResult(intent, 5);
    }
  }
}
