/*
 * Row model for a progress entry: title, icon, subtitle, URL, a progress value capped below 100, a
 * total and a prepared SpannableString for display. All fields are private and reached only
 * through accessors.
 */
package ixlalia.zhangzhuan.model;

import android.text.SpannableString;

public final class ProgressItem {

    private String title;
    private String icon;
    private String subtitle;
    private String url;
    private int progress;
    private int total;
    private SpannableString displayText;

    public final SpannableString getDisplayText() { return displayText; }
    public final void setDisplayText(SpannableString text) { displayText = text; }
    public final String getIcon() { return icon; }
    public final void setIcon(String icon) { this.icon = icon; }
    public final int getTotal() { return total; }
    public final void setTotal(int total) { this.total = total; }
    public final String getTitle() { return title; }
    public final void setTitle(String title) { this.title = title; }
    public final String getSubtitle() { return subtitle; }
    public final void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public final String getUrl() { return url; }
    public final void setUrl(String url) { this.url = url; }
    public final int getProgress() { return progress; }

    /**
     * Caps values above 99 at 99, so 100 or 250 both store 99 and progress never reads as 100;
     * values of 99 or less, negatives included, are stored unchanged.
     */
    public final void setProgress(int progress) {
        if (progress > 99) { progress = 99; }
        this.progress = progress;
    }
}
