/*
 * Applies a WalletLoader result on the UI thread. It always sizes and reveals the header, then
 * shows a toast on a null response, starts a login on count 2 whose RefreshCallback reloads the
 * wallet, fills the fragment on count 0, or toasts the response title for any other count.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.adapter.GroupedListAdapter;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.JsonParser;
import ixlalia.zhangzhuan.util.LoginTask;

final class WalletUpdater implements Runnable {
  final WalletLoader loader;

  private final MessageInfo response;
  private final HashMap result;
  private final List months;

  WalletUpdater(WalletLoader loader, MessageInfo response, HashMap result, List months) {
    this.loader = loader;
    this.response = response;
    this.result = result;
    this.months = months;
  }

  @Override
  public final void run() {
    loader.fragment.rootView.findViewById(2131099712).setVisibility(View.GONE);
    View header = loader.fragment.rootView.findViewById(2131100256);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
    // header height follows a fixed ratio of the screen width
    layoutParams.height =
        (int) (((ModelApplication) loader.fragment.activity.getApplication()).getScreenWidth(
            loader.fragment.activity) / 2.0869565F);
    header.setLayoutParams(layoutParams);
    header.setVisibility(View.VISIBLE);
    loader.fragment.rootView.findViewById(2131100261).setVisibility(View.VISIBLE);
    if (response == null) {
      Toast.makeText(loader.fragment.activity, loader.fragment.getString(2131296261), Toast.LENGTH_SHORT).show();
    }
    else {
      if (response.getCount() == 2) {
        new LoginTask(new RefreshCallback(this), loader.fragment.activity, 58, true, false).execute(new String[0]);
      }
      else if (response.getCount() == 0) {
        WalletFragment fragment = loader.fragment;
        String balance = (String) result.get("over");
        // The total shown is twice the balance, formatted as a double: balance "12.5" gives
        // "25.0".
        String total = "" + Double.parseDouble(balance) * 2;
        fragment.totalText.setText(String.format(fragment.activity.getString(2131296488), total));
        fragment.balanceText.setText(balance);
        String budget = (String) result.get("message");
        String handsel = (String) result.get("handsel");
        fragment.handselText.setText(String.format(fragment.activity.getString(2131296493), handsel));
        try {
          // The stored balance is balance plus handsel. Any parse failure is swallowed and the
          // stored balance is left unchanged.
          ModelApplication.userInfo.setBalance(Double.parseDouble(balance) + Double.parseDouble(handsel));
        }
        catch (Exception e) {}
        fragment.budgetText.setText(budget);
        // The tag keeps the raw budget so WalletFragment.onClick can pass it to the next screen.
        fragment.budgetText.setTag(budget);

        // Both lists are cleared before refilling so repeated loads do not add months twice.
        fragment.groupTitles.clear();
        fragment.childItems.clear();
        for (Iterator i = months.iterator(); i.hasNext(); ) {
          HashMap month = (HashMap) i.next();
          fragment.groupTitles.add(String.format(fragment.activity.getString(2131296463), month.get("month"), month.get("income"), month.get("pay")));
          // Each month's "list" string becomes its child rows, parsed with false where
          // WalletLoader passes true for the month list.
          fragment.childItems.add(JsonParser.parseIncomeList((String) month.get("list"), false));
        }

        if (fragment.adapter != null) {
          fragment.adapter.notifyDataSetChanged();
        }
        else {
          fragment.adapter = new GroupedListAdapter(fragment.activity, fragment.groupTitles, fragment.childItems);
          fragment.listView.setAdapter(fragment.adapter);
        }

        // Every group is expanded after each load, so all months show their rows.
        for (int p = 0; p < fragment.adapter.getGroupCount(); p++)
          fragment.listView.expandGroup(p);
      }
      else {
        Toast.makeText(loader.fragment.activity, response.getTitle(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
