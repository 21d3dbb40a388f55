/*
 * Wallet tab. It inflates its view once, wires three buttons and starts a background WalletLoader,
 * whose WalletUpdater fills the balance, handsel, budget and total texts and the grouped monthly
 * list on the UI thread. groupTitles and childItems are shared with WalletUpdater, which clears
 * and refills them in place, then notifies the existing adapter or builds one from them.
 */
package ixlalia.zhangzhuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixlalia.zhangzhuan.adapter.GroupedListAdapter;
import ixlalia.zhangzhuan.activity.MainActivity;
import ixlalia.zhangzhuan.activity.RechargeActivity;
import ixlalia.zhangzhuan.activity.RecommendActivity;
import ixlalia.zhangzhuan.activity.WithDrawsActivity;

public final class WalletFragment extends BaseTabFragment implements View.OnClickListener {

  MainActivity activity;

  View rootView;

  TextView balanceText;

  TextView handselText;

  ExpandableListView listView;

  GroupedListAdapter adapter;

  /**
   * Group headings, one formatted string per month.
   */
  List groupTitles = new ArrayList();

  /**
   * Child rows, one parsed list per month, kept parallel to groupTitles by index.
   */
  List childItems = new ArrayList();

  TextView budgetText;

  TextView totalText;

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The adapter is dropped and detached here, so the next successful load builds a new one.
    adapter = null;
    listView.setAdapter(adapter);
    System.gc();
  }

  @Override
  public final void ensureLoaded() {
    new WalletLoader(this).start();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 58 is the request code WalletUpdater passes to LoginTask, so a
    // successful login reloads the wallet.
    if (resultCode == Activity.RESULT_OK && requestCode == 58) ensureLoaded();
  }

  @Override
  public final void reset() {
    childItems.clear();
    groupTitles.clear();
    balanceText.setText("0");
    // The adapter stays null until the first successful load.
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  @Override
  public final void scrollToTop() {
    listView.setSelection(0);
  }

  @Override
  public final void onClick(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case 2131100262:
        intent = new Intent(activity, RecommendActivity.class);
        // The budget comes from the view's tag, which WalletUpdater sets to the "message" value.
        // Before any load it is null.
        intent.putExtra("budget", (String) budgetText.getTag());
        break;

      case 2131100263:
        intent = new Intent(activity, RechargeActivity.class);
        break;

      case 2131100264:
        intent = new Intent(activity, WithDrawsActivity.class);
        break;
    }

    if (intent != null) startActivity(intent);
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    // On re-creation the kept root view is detached from its old parent so it can be returned
    // again. Only the first call inflates the layout, binds views and starts a load.
    if (rootView != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
    else {
      rootView = inflater.inflate(2130903128, null);
      activity = ((MainActivity) getActivity());
      listView = (ExpandableListView) rootView.findViewById(2131100226);
      balanceText = (TextView) rootView.findViewById(2131100260);
      rootView.findViewById(2131100263).setOnClickListener(this);
      rootView.findViewById(2131100264).setOnClickListener(this);
      handselText = (TextView) rootView.findViewById(2131100258);
      budgetText = (TextView) rootView.findViewById(2131099977);
      totalText = (TextView) rootView.findViewById(2131100257);
      rootView.findViewById(2131100262).setOnClickListener(this);
      ensureLoaded();
    }
    return rootView;
  }
}
