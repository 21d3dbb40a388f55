/*
 * Polls the notice endpoint in the background with the last saved server time. On a response with
 * count zero it loads the ad list once and then reads account stats. Each badge count is the
 * server value plus the value saved in preferences; it updates the menu items, and the new totals
 * and time are written back. NoticeCountUpdater is then posted to the UI thread, which shows the
 * counts and redraws the menu changed here.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.ModelApplication;
import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.MessageInfo;
import ixlalia.zhangzhuan.util.ApiClient;
import ixlalia.zhangzhuan.util.JsonParser;

final class NoticeFetchThread extends Thread {
    final LeftMenuFragment fragment;

    NoticeFetchThread(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The saved time defaults to 0 on first run; each parse that returns stats replaces it
        // with the server's time.
        MessageInfo response = ApiClient.request("tishi.php?", "time", Long.valueOf(fragment.prefs.getLong("time", 0)));
        if (response != null && response.getCount() == 0) {
            // Ads are parsed only while adList is still null, so later polls skip them; the random
            // ad is shown only when parsing produced a list.
            if (fragment.adList == null) {
                fragment.adList = (List) JsonParser.parseAdArray(response.getImageUrl());
                if (fragment.adList != null) {
                    fragment.getActivity().runOnUiThread(new NoticeRefreshRunnable(this));
                }
            }
            HashMap stats = JsonParser.parseAccountStats(response.getContent());
            if (stats != null) {
                // The casts expect these keys to hold Long and Integer values; a missing key makes
                // the unboxing throw NullPointerException.
                long time = ((Long) stats.get("time")).longValue();
                int attention = ((Integer) stats.get("attention")).intValue();
                int messageCenter = ((Integer) stats.get("messagecenter")).intValue();
                int follower = ((Integer) stats.get("follower")).intValue();
                // menuIds and the adapter's items must share the same order, because each index
                // found here addresses a MenuItem; a tab missing from menuIds gives -1, which
                // List.get rejects.
                int cashIndex = fragment.menuIds.indexOf(Integer.valueOf(R.string.tab_wallet));
                int biddingIndex = fragment.menuIds.indexOf(Integer.valueOf(R.string.tab_auction));
                int wechatIndex = fragment.menuIds.indexOf(Integer.valueOf(R.string.tab_circle));
                // Badges add up across polls: 3 saved plus 2 new shows 5, and 5 is saved for the
                // next poll.
                int cash = fragment.prefs.getInt("cash", 0) + ((Integer) stats.get("cash")).intValue();
                fragment.menuAdapter.setBadgeCount(cashIndex, cash);
                // The balance is optional; if it is present but not a Double, the cast throws and
                // the catch leaves the balance and subtitle unchanged.
                if (stats.get("wallet") != null) {
                    try {
                        double wallet = ((Double) stats.get("wallet")).doubleValue();
                        ModelApplication.userInfo.setBalance(wallet);
                        fragment.menuAdapter.setSubtitle(cashIndex, String.valueOf(wallet));
                    } catch (Exception e) {
                    }
                }
                int bidding = fragment.prefs.getInt("bidding_activity", 0) + ((Integer) stats.get("bidding_activity")).intValue();
                fragment.menuAdapter.setBadgeCount(biddingIndex, bidding);
                int wechat = 0;
                // The wechat badge is counted only after menuClicked is set; otherwise 0 is saved,
                // which drops any count stored earlier.
                if (fragment.menuClicked) {
                    wechat = fragment.prefs.getInt("wechat", 0) + ((Integer) stats.get("wechat")).intValue();
                    fragment.menuAdapter.setBadgeCount(wechatIndex, wechat);
                }
                SharedPreferences.Editor prefsEditor = fragment.prefs.edit();
                prefsEditor.putLong("time", time);
                prefsEditor.putInt("cash", cash);
                prefsEditor.putInt("bidding_activity", bidding);
                prefsEditor.putInt("wechat", wechat);
                prefsEditor.putInt("follower", attention);
                prefsEditor.putInt("messagecenter", messageCenter);
                prefsEditor.putInt("attention", follower);
                // commit blocks until the data is written, which happens on this background thread
                // rather than the UI thread.
                prefsEditor.commit();
                fragment.getActivity().runOnUiThread(new NoticeCountUpdater(this, attention, messageCenter, follower));
            }
        }
    }
}
