/*
 * Mutable row model for a message list, combining plain text fields, an Android SpannableString
 * for styled text, a drawable resource id, sender details and per-row state such as selection and
 * unread count. No field is derived from another: the styled text is not built from title or
 * subtitle here, so whoever fills the object must set both forms.
 */
package ixlalia.zhangzhuan.model;

import android.text.SpannableString;

public final class ChatMessage {
    String title;
    String subtitle;
    /**
     * getStyledText returns this same instance, so spans a caller adds to it afterwards are
     * visible through this object too.
     */
    SpannableString styledText;
    String hint;
    /**
     * iconRes is an Android resource id; the default 0 refers to no resource.
     */
    int iconRes;
    long timestamp;
    String sender;
    String senderName;
    String senderAvatar;
    String summary;
    /**
     * sendState is an int code whose values are assigned elsewhere; nothing here checks its range.
     */
    int sendState;
    /**
     * selected starts false and changes only through setSelected, so it persists for as long as
     * this object is reused.
     */
    boolean selected = false;
    String tag;
    int unreadCount;
    String linkUrl;

    public final void setTitle(String t) { title = t; }
    public final String getTitle() { return title; }
    public final void setSubtitle(String s) { subtitle = s; }
    public final String getSubtitle() { return subtitle; }
    public final void setStyledText(SpannableString s) { styledText = s; }
    public final SpannableString getStyledText() { return styledText; }
    public final void setHint(String h) { hint = h; }
    public final String getHint() { return hint; }
    public final void setIconRes(int i) { iconRes = i; }
    public final int getIconRes() { return iconRes; }
    public final void setTimestamp(long t) { timestamp = t; }
    public final long getTimestamp() { return timestamp; }
    public final void setSender(String s) { sender = s; }
    public final String getSender() { return sender; }
    public final void setSenderName(String n) { senderName = n; }
    public final String getSenderName() { return senderName; }
    public final void setSenderAvatar(String a) { senderAvatar = a; }
    public final String getSenderAvatar() { return senderAvatar; }
    public final void setSummary(String s) { summary = s; }
    public final String getSummary() { return summary; }
    public final void setSendState(int c) { sendState = c; }
    public final int getSendState() { return sendState; }
    public final void setSelected(boolean s) { selected = s; }
    public final boolean isSelected() { return selected; }
    public final void setTag(String t) { tag = t; }
    public final String getTag() { return tag; }
    public final void setUnreadCount(int c) { unreadCount = c; }
    public final int getUnreadCount() { return unreadCount; }
    public final void setLinkUrl(String u) { linkUrl = u; }
    public final String getLinkUrl() { return linkUrl; }
}
