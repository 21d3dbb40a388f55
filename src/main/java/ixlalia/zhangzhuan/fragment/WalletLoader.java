/*
 * Background thread that requests wallet.php with no arguments. When the response count is 0, it
 * parses the balance map and its "month" entry into a month list, then hands everything to
 * WalletUpdater on the UI thread.
 */
package ixlalia.zhangzhuan.fragment;

import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class WalletLoader extends Thread {
  final WalletFragment fragment;

  WalletLoader(WalletFragment wallet) {
    this.fragment = wallet;
  }

  @Override
  public final void run() {
    MessageInfo response = ApiClient.request("wallet.php", new Object[0]);
    HashMap result = null;
    List months = null;

    if (response != null && response.getCount() == 0) {
      result = JsonParser.parseBalanceMap(response.getContent());
      months = JsonParser.parseIncomeList((String) result.get("month"), true);
    }

    fragment.activity.runOnUiThread(new WalletUpdater(this, response, result, months));
  }
}
