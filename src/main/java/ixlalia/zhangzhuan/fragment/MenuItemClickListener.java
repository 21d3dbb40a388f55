/*
 * Handles taps on the left menu grid by the tapped item's title resource id. Before dispatch it
 * notes whether the item had a badge and then clears that badge. Tab entries call switchTab, and
 * some of them first remove a stored count from the fragment's preferences. One entry shows a
 * share dialog and another opens SettingsActivity.
 */
package ixlalia.zhangzhuan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.activity.SettingsActivity;
import ixlalia.zhangzhuan.view.ShareDialog;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final LeftMenuFragment fragment;

    MenuItemClickListener(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MenuItem item = fragment.menuAdapter.getMenuItem(position);
        // Read before clearBadge, which sets badgeText to null.
        boolean hasBadge = item.badgeText != null;
        fragment.menuAdapter.clearBadge(position, view);
        switch (item.titleRes) {
            case 2131296293:
                fragment.switchTab(item.titleRes, true, false, hasBadge);
                return;
            case R.string.tab_circle:
                // The keys given to removePreference ("wechat", "vip_activity",
                // "bidding_activity", "cash") match the saved counts that NoticeFetchThread adds
                // to server values when it builds badges.
                fragment.removePreference("wechat");
                fragment.switchTab(item.titleRes, true, false, hasBadge);
                return;
            case 2131296295:
                fragment.switchTab(item.titleRes, true, false, hasBadge);
                return;
            case 2131296296:
                fragment.removePreference("vip_activity");
                fragment.switchTab(item.titleRes, true, false, hasBadge);
                return;
            case R.string.tab_auction:
                fragment.removePreference("bidding_activity");
                // The third switchTab argument is true for the auction, 2131296300 and wallet
                // entries and false for the earlier tab entries.
                fragment.switchTab(item.titleRes, true, true, hasBadge);
                return;
            case 2131296300:
                fragment.switchTab(item.titleRes, true, true, hasBadge);
                return;
            case R.string.tab_wallet:
                fragment.removePreference("cash");
                fragment.switchTab(item.titleRes, true, true, hasBadge);
                return;
            case 2131296302:
                // The dialog is created on first use and kept in the fragment's userHeader field,
                // so later taps show the same instance again.
                if (fragment.userHeader == null) {
                    fragment.userHeader = new ShareDialog(fragment.getActivity());
                }
                fragment.userHeader.show();
                return;
            case 2131296303:
                Intent intent = new Intent(fragment.getActivity(), SettingsActivity.class);
                // SettingsActivity receives the same string resource as its title.
                intent.putExtra("title", fragment.getActivity().getString(2131296303));
                fragment.startActivity(intent);
                return;
            // Ids not listed above do nothing.
            default:
                return;
        }
    }
}
