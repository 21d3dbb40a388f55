/*
 * Holds one left-menu cell: title and icon resource ids plus the badge and subtitle text that
 * MenuAdapter binds.
 */
package ixlalia.zhangzhuan.fragment;

final class MenuItem {
    String badgeText;
    int iconRes;
    String subtitle;
    int titleRes;

    final LeftMenuFragment fragment;

    public MenuItem(LeftMenuFragment fragment, int textId, int icon) {
        this.fragment = fragment;
        titleRes = textId;
        iconRes = icon;
    }

    /**
     * A count of zero or below clears the badge, and counts above 99 are capped, so 150 shows as
     * "99+".
     */
    public final void setBadgeCount(int count) {
        if (count <= 0) {
            badgeText = null;
            return;
        }
        if (count > 99) {
            badgeText = String.valueOf(99) + "+";
        } else {
            badgeText = String.valueOf(count);
        }
    }
}
