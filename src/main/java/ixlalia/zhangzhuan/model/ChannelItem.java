/*
 * Mutable entry for a channel list: name, description, icon, URL, tag and an int count, each
 * stored as given by its setter.
 */
package ixlalia.zhangzhuan.model;

public final class ChannelItem {

    String name;
    String description;
    String icon;
    String url;
    /**
     * count starts at 0 and is tied to no list size; callers set it explicitly.
     */
    int count;
    String tag;

    public final void setName(String v) { name = v; }
    public final String getName() { return name; }
    public final void setDescription(String v) { description = v; }
    public final String getDescription() { return description; }
    public final void setIcon(String v) { icon = v; }
    public final String getIcon() { return icon; }
    public final void setUrl(String v) { url = v; }
    public final String getUrl() { return url; }
    public final void setCount(int v) { count = v; }
    public final int getCount() { return count; }
    public final void setTag(String v) { tag = v; }
    public final String getTag() { return tag; }
}
