/*
 * Mutable holder for an announcement entry: five text fields plus two int counters, each reached
 * only through a plain getter and setter pair with no checks or conversions.
 */
package ixlalia.zhangzhuan.model;

public final class Announcement {
    String name;
    String title;
    String content;
    String url;
    String icon;
    String footer;
    /**
     * total and completed are stored independently; nothing here keeps completed at or below
     * total, so callers must compare them themselves.
     */
    int total;
    int completed;

    public final void setName(String v) { name = v; }
    public final String getName() { return name; }
    public final void setTitle(String v) { title = v; }
    public final String getTitle() { return title; }
    public final void setContent(String v) { content = v; }
    public final String getContent() { return content; }
    public final void setUrl(String v) { url = v; }
    public final String getUrl() { return url; }
    public final void setIcon(String v) { icon = v; }
    public final String getIcon() { return icon; }
    public final void setFooter(String v) { footer = v; }
    public final String getFooter() { return footer; }
    public final void setTotal(int v) { total = v; }
    public final int getTotal() { return total; }
    public final void setCompleted(int v) { completed = v; }
    public final int getCompleted() { return completed; }
}
