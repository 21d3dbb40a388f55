/*
 * Adapter for the left menu grid. Each position maps to a MenuItem whose icon, title, badge and
 * subtitle are bound into a row, and the row's child views are cached in a MenuViewHolder for
 * reuse. The badge and subtitle setters change only item data, so a notifyDataSetChanged call is
 * needed before they show. clearBadge also hides the badge on the tapped row directly. Icons are
 * sized to the itemSize given at construction.
 */
package ixlalia.zhangzhuan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

final class MenuAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List items;
    /**
     * Square icon edge in pixels, applied to the icon layout params of each newly inflated row.
     */
    int itemSize;

    final LeftMenuFragment fragment;

    public MenuAdapter(LeftMenuFragment fragment, LayoutInflater inflater, List items, int itemSize) {
        super();
        this.fragment = fragment;
        this.inflater = inflater;
        this.items = items;
        this.itemSize = itemSize;
    }

    public final MenuItem getMenuItem(int position) {
        return (MenuItem) items.get(position);
    }

    /**
     * Resets the badge and subtitle of every item, then asks the fragment's menuAdapter to redraw.
     */
    public final void clearAllBadges() {
        int count = items.size();
        for (int i = 0; i < count; ++i) {
            ((MenuItem) items.get(i)).setBadgeCount(0);
            ((MenuItem) items.get(i)).subtitle = null;
        }
        fragment.menuAdapter.notifyDataSetChanged();
    }

    public final void setBadgeCount(int idx, int count) {
        ((MenuItem) items.get(idx)).setBadgeCount(count);
    }

    /**
     * Clears the badge data and hides the badge on the given row at once, so the tapped cell
     * changes without a full redraw; rows inflated by getView carry a holder tag.
     */
    public final void clearBadge(int idx, View convertView) {
        ((MenuItem) items.get(idx)).setBadgeCount(0);
        if (convertView.getTag() != null) {
            ((MenuViewHolder) convertView.getTag()).badge.setVisibility(View.GONE);
        }
    }

    public final void setSubtitle(int idx, String text) {
        ((MenuItem) items.get(idx)).subtitle = text;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        // With no row to reuse, a row is inflated, its child views are cached in a holder and its
        // icon size is fixed once; reused rows keep both.
        if (convertView == null) {
            convertView = inflater.inflate(2130903163, null);
            holder = new MenuViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(2131100402);
            holder.title = (TextView) convertView.findViewById(2131100403);
            holder.rankMark = convertView.findViewById(2131100401);
            holder.badge = (TextView) convertView.findViewById(2131100405);
            holder.subtitle = (TextView) convertView.findViewById(2131100404);
            RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            imageLayout.width = itemSize;
            imageLayout.height = itemSize;
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        MenuItem item = getMenuItem(position);
        // The first three positions show the rank mark.
        if (position < 3) {
            holder.rankMark.setVisibility(View.VISIBLE);
        }
        else {
            holder.rankMark.setVisibility(View.GONE);
        }
        // With no badge text the badge is hidden. Position 0 shows its badge only after the
        // fragment's menuClicked flag is set; until then its visibility is left as the reused row
        // had it.
        if (item.badgeText == null) {
            holder.badge.setVisibility(View.GONE);
        } else if (fragment.menuClicked || position != 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(item.badgeText);
        }
        holder.icon.setImageResource(item.iconRes);
        // Titles are string resource ids resolved through the fragment's activity on each bind.
        holder.title.setText(fragment.getActivity().getString(item.titleRes));
        if (item.subtitle == null) {
            holder.subtitle.setVisibility(View.GONE);
        }
        else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(item.subtitle);
        }
        return convertView;
    }
}
