/*
 * Four-field holder for a banner: title, subtitle and two URL strings, stored as given by simple
 * setters and returned unchanged by getters, with no checks on the URLs.
 */
package ixlalia.zhangzhuan.model;

public final class Banner {
    String title;
    String subtitle;
    String iconUrl;
    String linkUrl;

    public final void setTitle(String t) { title = t; }
    public final String getTitle() { return title; }
    public final void setSubtitle(String s) { subtitle = s; }
    public final String getSubtitle() { return subtitle; }
    public final void setIconUrl(String i) { iconUrl = i; }
    public final String getIconUrl() { return iconUrl; }
    public final void setLinkUrl(String l) { linkUrl = l; }
    public final String getLinkUrl() { return linkUrl; }
}
