/*
 * Shows a bidding list inside a MainActivity tab. onCreateView inflates the layout once, wires the
 * refresh and load-more listeners and calls loadPage(58); later calls reuse the cached rootView.
 * loadPage passes the work to a BiddingListThread. The static showItems builds the
 * CountdownListAdapter on first use and appends to it after that. The navigation buttons hide the
 * bars and open the publish or manage screens for a result. onActivityResult then reloads the list
 * or updates one adapter row, and onDestroy frees the adapter so the next onCreateView loads
 * again.
 */
package ixlalia.zhangzhuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.BiddingManagerActivity;
import ixlalia.zhangzhuan.activity.BiddingPublishActivity;
import ixlalia.zhangzhuan.activity.LoginActivity;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.adapter.CountdownListAdapter;
import ixlalia.zhangzhuan.util.ExpandController;
import ixlalia.zhangzhuan.view.RefreshListView;

import mivarel.cjx.component.view.RefreshScrollView;

public final class BiddingTabFragment extends BaseTabFragment implements
    View.OnClickListener {

  CountdownListAdapter adapter;
  /**
   * These request codes go to startActivityForResult; Java allows them as case labels in
   * onActivityResult only because they are final with constant initializers.
   */
  private final int requestPublish = 4;
  private final int requestManage = 5;
  LayoutInflater inflater;
  final int goneVisibility = View.GONE;

  MainActivity activity;
  View rootView;
  View titleBar;
  View bottomBar;
  RefreshListView listView;
  RefreshScrollView scrollView;

  /**
   * Set to 0 before each full reload from onActivityResult and on first creation; showItems passes
   * unreadCount > 0 to addItems.
   */
  int unreadCount = 0;
  boolean viewCreated = false;
  boolean refreshing = false;

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results other than RESULT_OK are ignored. A publish result, or request code 58, clears
    // unreadCount and reloads. A manage result carries "id", "bid" and "participate" extras that
    // update one adapter row, with id -1 when that extra is absent.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
      case requestPublish:
      case 58:
        unreadCount = 0;
        loadPage(58);
        break;
      case requestManage:
        if (data != null) {
          int id = data.getIntExtra("id", -1);
          String bidText = data.getStringExtra("bid");
          String participate = data.getStringExtra("participate");
          if (adapter != null)
            adapter.updateItem(id, bidText, participate);
        }
        break;
      default:
        break;
      }
    }
  }

  @Override
  public final void scrollToTop() {
    listView.setSelection(0);
  }

  @Override
  public final void ensureLoaded() {

  }

  @Override
  public final void reset() {

  }

  public final void reload() {
    loadPage(58);
  }

  final void loadPage(int type) {
    new BiddingListThread(this, type).start();
  }

  /**
   * Static, so every field is reached through the given fragment. The first list creates the
   * adapter and the item click listener; any later list goes to addItems instead of replacing the
   * data.
   */
  static void showItems(BiddingTabFragment fragment, List list) {
    if (fragment.adapter == null) {
      fragment.adapter = new CountdownListAdapter(list, fragment.activity);
      fragment.listView.setAdapter(fragment.adapter);
      fragment.listView.setOnItemClickListener(new BidItemClickListener(fragment));
    } else {
      fragment.adapter.addItems(list, fragment.unreadCount > 0);
    }
  }

	/**
	 * Also deselects the activity's action button; showBars leaves it as it is, and onCreateView
	 * later sets it from the bottom bar's visibility.
	 */
	public final void hideBars() {
    bottomBar.setVisibility(goneVisibility);
    titleBar.setVisibility(goneVisibility);
    activity.getActionButton().setSelected(false);
  }

  public final void showBars() {
    bottomBar.setVisibility(View.VISIBLE);
    titleBar.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Images are released for the rows currently attached as list children before the adapter
    // itself; the adapter is then nulled so showItems builds a new one on the next load.
    if (adapter != null) {
      int count = listView.getChildCount();
      for (int index = 0; index < count; index += 1) {
        adapter.releaseImages(listView.getChildAt(index));
      }
      adapter.release();
      adapter = null;
      listView.setAdapter(null);
    }
    // Only a request to the collector, which the runtime may ignore.
    System.gc();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View expandView;
    // The cached root is detached from its old parent before it is returned again, because a view
    // can have only one parent; this assumes it is still attached.
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      parent.removeView(rootView);
      // onDestroy released the adapter, so the list loads again.
      loadPage(58);
    } else {
      rootView = inflater.inflate(R.layout.fragment_bidding, null);
      this.inflater = inflater;
      activity = (MainActivity) getActivity();
      titleBar = rootView.findViewById(R.id.topBar);
      bottomBar = rootView.findViewById(R.id.bidNavigationLayout);
      bottomBar.setOnClickListener(this);
      rootView.findViewById(R.id.leftNavigation).setOnClickListener(this);
      rootView.findViewById(R.id.rightNavigation).setOnClickListener(this);
      scrollView = (RefreshScrollView) rootView
          .findViewById(R.id.refreshScrollView);
      expandView = rootView.findViewById(R.id.biddingScrollContainer);
      scrollView.setRefreshListener(new HeaderRefreshListener(this));
      scrollView.setStateListener(new ExpandController(activity,
          expandView.findViewById(R.id.headerRefreshControl), expandView
              .findViewById(R.id.topPadding), (TextView) expandView
              .findViewById(R.id.headerRefreshDirection)));
      listView = (RefreshListView) rootView.findViewById(R.id.biddingListView);
      listView.setLoadMoreListener(new ReloadListener(this));
      viewCreated = true;
      unreadCount = 0;
      loadPage(58);
    }
    activity.getActionButton().setSelected(
        bottomBar.getVisibility() == View.VISIBLE);
    return rootView;
  }

  @Override
  public final void onClick(View view) {
    // Without a token the login screen opens and nothing else runs; loginShowing is set first, so
    // this branch is skipped while it stays true.
    if (ModelApplication.token == null && !ModelApplication.loginShowing) {
      ModelApplication.loginShowing = true;
      Intent intent = new Intent(activity, LoginActivity.class);
      startActivity(intent);
      return;
    }
    // Each navigation button hides the bars before opening its screen; a tap on the bottom bar
    // itself only hides them.
    switch (view.getId()) {
    case R.id.leftNavigation:
      hideBars();
      Intent intent = new Intent(activity,
          BiddingPublishActivity.class);
      startActivityForResult(intent, requestPublish);
      break;
    case R.id.rightNavigation:
      hideBars();
      intent = new Intent(activity,
          BiddingManagerActivity.class);
      startActivityForResult(intent, requestManage);
      break;
    case R.id.bidNavigationLayout:
      hideBars();
      break;
    default:
      break;
    }
  }
}
